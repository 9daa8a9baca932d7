/*
 * Loads app performance settings from a raw JSON resource, merges them into one set of thresholds
 * per grade, and pairs each app with its stored choice from the database. ensureConfigLoaded is
 * the entry point: while apps is null it reads the resource with readConfigJson and hands it to
 * parseConfig. parseConfig builds and sorts apps, stores the merged thresholds in config and ends
 * by calling loadAppChoices. loadAppChoices calls ensureConfigLoaded first, so it works whether or
 * not the config was loaded before. It clears and refills appChoices and enabledChoices each time
 * and returns the appChoices list itself.
 */
package unnamed;

import android.app.Application;
import android.database.Cursor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import meteor.test.and.grade.internet.connection.speed.R;
import meteor.test.and.grade.internet.connection.speed.database.SpeedTestDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PerformanceConfigLoader {

    /**
     * Null means not yet parsed; parseConfig sets it before reading any app, and from then on
     * ensureConfigLoaded does nothing, even when parsing stopped partway.
     */
    public ArrayList apps;

    /**
     * One item per entry of apps, in the same order.
     */
    public final ArrayList appChoices;

    /**
     * Items whose app has a stored row with a position other than -1.
     */
    public final ArrayList enabledChoices;

    public final Application application;
    /**
     * Merged thresholds across all apps, set near the end of parseConfig.
     */
    public PerformanceRequirements config;

    public PerformanceConfigLoader(Application application) {
        this.appChoices = new ArrayList();
        this.enabledChoices = new ArrayList();
        this.application = application;
    }

    /**
     * Reads the whole resource as UTF-8 text in 1024-char chunks; an IOException while reading is
     * reported and the text read so far is still parsed. The stream is closed in finally either
     * way.
     */
    public final JSONObject readConfigJson() throws IOException, JSONException {
        InputStream input = this.application.getResources().openRawResource(R.raw.app_performance_config);
        Writer stringWriter = new StringWriter();
        try {
            Reader bufferedReader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
            char[] buffer = new char[1024];
            while (true) {
                int read = bufferedReader.read(buffer);
                if (read == -1) {
                    break;
                }
                stringWriter.write(buffer, 0, read);
            }
        } catch (IOException e) {
            ErrorReporter.report(e, "PerformanceConfig");
        } finally {
            input.close();
        }
        // org.json throws JSONException for empty or malformed text, which ensureConfigLoaded
        // reports.
        return new JSONObject(stringWriter.toString());
    }

    public final ArrayList loadAppChoices() {
        // Loads the config on first use; it returns at once when apps is already set, as it is
        // during the call from parseConfig.
        ensureConfigLoaded();
        this.appChoices.clear();
        this.enabledChoices.clear();
        for (AppPerformance appPerformance : (ArrayList<AppPerformance>) this.apps) {
            AppChoiceDaoImpl dao = SpeedTestDatabase.getInstance(this.application).appChoiceDao();
            AppChoiceItem appChoice = new AppChoiceItem();
            // -1 marks an app with no stored choice.
            appChoice.position = -1;
            appChoice.app = appPerformance;
            String name = appPerformance.name;
            DatabaseHandle database = dao.database;
            // A tracing child span is opened only when a span is already active, and it is
            // finished after the query.
            io.sentry.ISpan performance = io.sentry.Sentry.getSpan();
            AppChoice storedChoice = null;
            io.sentry.ISpan span;
            if (performance != null) {
                span = performance.startChild("db.sql.room", "meteor.test.and.grade.internet.connection.speed.database.AppChoiceDao");
            } else {
                span = null;
            }
            // Looks up the row for this app name; at most one row is read, and it decides the
            // chosen state and position.
            BoundQuery query = BoundQuery.acquire(1, "SELECT * FROM app_choice WHERE name= ? limit 1");
            query.bindString(1, name);
            database.ensureReady();
            Cursor cursor = database.query(query);
            try {
                int nameIndex = CursorHelper.getColumnIndex(cursor, "name");
                int positionIndex = CursorHelper.getColumnIndex(cursor, "position");
                // No row means storedChoice stays null and the app is left unchosen at -1.
                if (cursor.moveToFirst()) {
                    String storedName = cursor.getString(nameIndex);
                    int storedPosition = cursor.getInt(positionIndex);
                    storedChoice = new AppChoice(storedName, storedPosition);
                }
            } finally {
                // Cursor, span and query are released even when reading the row throws.
                cursor.close();
                if (span != null) {
                    span.finish();
                }
                query.release();
            }

            if (storedChoice != null) {
                appChoice.isChosen = true;
                appChoice.position = storedChoice.position;
            }

            this.appChoices.add(appChoice);
            // A row stored with position -1 marks the app chosen but keeps it out of
            // enabledChoices.
            if (appChoice.isChosen && appChoice.position != -1) {
                this.enabledChoices.add(appChoice);
            }
        }
        return this.appChoices;
    }

    public final void parseConfig(JSONObject json) throws JSONException {
        // An empty object leaves apps, config and the lists untouched, so apps stays null and the
        // next ensureConfigLoaded reads the resource again.
        if (json.length() == 0) {
            return;
        }
        // Assigned before parsing so the nested ensureConfigLoaded calls see a loaded state and do
        // not recurse.
        this.apps = new ArrayList();
        JSONArray appsJson = json.getJSONArray("apps");
        for (int i = 0; i < appsJson.length(); i++) {
            JSONObject appJson = appsJson.getJSONObject(i);
            AppPerformance app = new AppPerformance();
            // A missing or mistyped key ends this block, but the partly filled app is still added
            // below with the fields set so far.
            try {
                // Required key; its value is not used.
                appJson.getString("package");
                app.name = appJson.getString("name");
                JSONArray requirementsJson = appJson.getJSONArray("overall_requirements");
                app.requirements = new PerformanceRequirements(requirementsJson);
                app.parseActivities(appJson.getJSONArray("activities"));
                app.iconPath = appJson.getString("icon_path");
            } catch (JSONException e) {
                ErrorReporter.report(e, "AppPerformance");
            }
            this.apps.add(app);
        }
        Collections.sort(this.apps, new IndexedComparator(15));
        ArrayList allRequirements = new ArrayList();
        // apps is already non-null here, so these calls return false without doing anything.
        ensureConfigLoaded();
        if (this.apps.size() == 0) {
            ensureConfigLoaded();
        }
        Iterator it = this.apps.iterator();
        while (it.hasNext()) {
            allRequirements.add(((AppPerformance) it.next()).requirements);
        }
        // Merge the requirements of all apps, keeping the strictest value per grade and metric.
        PerformanceRequirements awesomeThreshold = new PerformanceRequirements();
        awesomeThreshold.thresholds = new HashMap();
        Iterator requirementsIterator = allRequirements.iterator();
        while (requirementsIterator.hasNext()) {
            PerformanceRequirements requirements = (PerformanceRequirements) requirementsIterator.next();
            for (PerformanceGrade grade : PerformanceGrade.values()) {
                PerformanceGrade resultGrade = null;
                long download = 0;
                long upload = 0;
                long latency = 0;
                for (SpeedMetric metric : SpeedMetric.values()) {
                    // Each app's requirements must hold an entry for every PerformanceGrade.
                    long value = requirements.thresholds.get(grade).getValue(metric);
                    if (!awesomeThreshold.thresholds.containsKey(grade)) {
                        // The first app seeds the grade with its own object; the comparison below
                        // then sets each merged value equal to that app's.
                        awesomeThreshold.thresholds.put(grade, requirements.thresholds.get(grade));
                    } {
                        long current = awesomeThreshold.thresholds.get(grade).getValue(metric);
                        MetricOrder order;
                        // Larger is stricter for download and upload; anything else, such as
                        // latency, uses smaller. Example: awesome download 50 and 80 merge to 80,
                        // latency 30 and 20 merge to 20.
                        switch (metric) {
                            case DOWNLOAD:
                            case UPLOAD:
                                order = MetricOrder.GREATER_BETTER;
                                break;
                            default:
                                order = MetricOrder.SMALLER_BETTER;
                                break;
                        }
                        if (order == MetricOrder.GREATER_BETTER) {
                            if (value <= current) {
                                switch (metric) {
                                    case DOWNLOAD:
                                        download = current;
                                        break;
                                    case UPLOAD:
                                        upload = current;
                                        break;
                                    case LATENCY:
                                        latency = current;
                                        break;
                                }
                            } else {
                                switch (metric) {
                                    case DOWNLOAD:
                                        download = value;
                                        break;
                                    case UPLOAD:
                                        upload = value;
                                        break;
                                    case LATENCY:
                                        latency = value;
                                        break;
                                }
                            }
                        } else if (value >= current) {
                            switch (metric) {
                                case DOWNLOAD:
                                    download = current;
                                    break;
                                case UPLOAD:
                                    upload = current;
                                    break;
                                case LATENCY:
                                    latency = current;
                                    break;
                            }
                        } else {
                            switch (metric) {
                                case DOWNLOAD:
                                    download = value;
                                    break;
                                case UPLOAD:
                                    upload = value;
                                    break;
                                case LATENCY:
                                    latency = value;
                                    break;
                            }
                        }
                        resultGrade = grade;
                    }
                }
                HashMap thresholds = awesomeThreshold.thresholds;
                // A fresh Threshold replaces the map entry, so the seeded object taken from an
                // app's requirements is not modified.
                Threshold threshold = new Threshold();
                threshold.grade = resultGrade;
                threshold.latency = latency;
                threshold.download = download;
                threshold.upload = upload;
                thresholds.put(grade, threshold);
            }
        }
        HashMap thresholds = awesomeThreshold.thresholds;
        PerformanceGrade awesome = PerformanceGrade.AWESOME;
        // At least one app must be parsed here so that the AWESOME entry exists.
        Threshold awesomeValues = (Threshold) thresholds.get(awesome);
        // With scale 1.0, rounding keeps the merged values, e.g. download 80 stays 80, but the
        // AWESOME entry becomes a new object.
        float scale = 1.0f;
        long scaledDownload = Math.round(awesomeValues.download * scale);
        long scaledUpload = Math.round(awesomeValues.upload * scale);
        long scaledLatency = Math.round(awesomeValues.latency * scale);
        Threshold scaled = new Threshold();
        scaled.grade = awesome;
        scaled.latency = scaledLatency;
        scaled.download = scaledDownload;
        scaled.upload = scaledUpload;
        thresholds.put(awesome, scaled);
        this.config = awesomeThreshold;
        // Rebuilds appChoices and enabledChoices for the newly parsed apps.
        loadAppChoices();
    }

    /**
     * Returns true only when this call read and parsed the config; returns false when it was
     * already loaded, or when reading or parsing failed after the error is reported.
     */
    public final boolean ensureConfigLoaded() {
        if (this.apps == null) {
            try {
                parseConfig(readConfigJson());
                return true;
            } catch (IOException | JSONException e) {
                ErrorReporter.report(e, "PerformanceConfig");
                return false;
            }
        } else {
            return false;
        }
    }
}
