/*
 * Runs the app's launcher activity under Robolectric against a local HTTP server, presses start,
 * and checks the row saved to the speed_test table and the screen's final state. Both tests call
 * launch first, which redirects the fragment's server URL before any click, then runTest, which
 * waits for the saved status and returns the one new row. JUnit builds a new instance for each
 * test method, so each test gets its own server, and stopServer stops it afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.util.TypedValue;

import java.time.Duration;

import loopback.LoopbackHttpServer;
import meteor.test.and.grade.internet.connection.speed.R;
import meteor.test.and.grade.internet.connection.speed.activities.WelcomeActivity;
import meteor.test.and.grade.internet.connection.speed.database.SpeedTestDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpeedtestTest {
   /**
    * Robolectric's application for the running test, used for resources, the package manager and
    * the database.
    */
   private final Application app = RuntimeEnvironment.getApplication();
   private final LoopbackHttpServer server;

   /**
    * Creating the server in the constructor gives each test instance a fresh server.
    */
   public SpeedtestTest() throws Exception {
      server = new LoopbackHttpServer();
   }

   @After
   public void stopServer() {
      server.stop();
   }

   /** Launches the manifest's launcher activity and points its speed-test screen at the server. */
   private SpeedtestFragment launch() throws Exception {
      // The launch intent names the activity the manifest marks as launcher, so the test follows
      // the manifest rather than a fixed class.
      Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      // setup() takes the activity through create, start, resume and visible before the fragment
      // is read.
      Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
      // The fragment is looked up in the activity's content root; the cast fails if the launcher
      // shows something else there.
      SpeedtestFragment fragment = (SpeedtestFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
      // Must happen before the click, so every request of the run goes to the loopback server.
      fragment.serverUrl = server.url("/speedtest");
      return fragment;
   }

   /** Presses start, runs the screen until the result is saved and its animations end, and returns the one row saved. */
   private ContentValues runTest(SpeedtestFragment fragment) throws Exception {
      SQLiteDatabase db = SpeedTestDatabase.getInstance(app).getReadableDatabase();
      // Rows already present; the query below skips this many, so earlier runs sharing the
      // database don't count.
      long before = DatabaseUtils.queryNumEntries(db, "speed_test");
      fragment.startButton.performClick();
      String saved = app.getString(R.string.result_saved);
      // Each pass sleeps 10 ms of real time for background work and advances the main looper 50
      // ms; after 3000 passes, about 30 s real, it stops waiting and the row-count assertion below
      // fails instead.
      for (int i = 0; i < 3000 && !saved.contentEquals(fragment.statusView.getText()); i++) {
         Thread.sleep(10);
         shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      }
      // One more looper second lets the animations started with the saved status finish before
      // gauge alpha is checked.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      ContentValues row = new ContentValues();
      // LIMIT -1 means no limit in SQLite, so OFFSET alone skips the earlier rows and exactly one
      // new row must remain.
      try (Cursor rows = db.rawQuery("SELECT * FROM speed_test LIMIT -1 OFFSET ?", new String[] {String.valueOf(before)})) {
         assertEquals(1, rows.getCount());
         rows.moveToFirst();
         DatabaseUtils.cursorRowToContentValues(rows, row);
      }
      return row;
   }

   @Test
   public void launcherRunsATestToASavedRow() throws Exception {
      // 1 << 20 is 1,048,576 zero bytes, which must come back as download_size.
      server.respond("/speedtest", 200, new byte[1 << 20]);
      SpeedtestFragment fragment = launch();
      assertSame(app, AppContainer.instance.context());
      assertEquals(WelcomeActivity.class, fragment.getActivity().getClass());
      TypedValue background = new TypedValue();
      // Passing true resolves references, so data holds the final color value.
      fragment.getActivity().getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
      assertEquals(app.getColor(R.color.background), background.data);

      ContentValues row = runTest(fragment);
      assertTrue(row.getAsLong("download_speed") > 0);
      assertTrue(row.getAsLong("upload_speed") > 0);
      assertEquals(1 << 20, (long) row.getAsLong("download_size"));
      assertEquals(SpeedtestEngine.UPLOAD_BYTES, (long) row.getAsLong("upload_size"));
      // Index 1 is the second request the server recorded, whose body must be UPLOAD_BYTES long.
      assertEquals(SpeedtestEngine.UPLOAD_BYTES, server.requests.get(1).body.length);
      assertEquals(app.getString(R.string.ping_ms, row.getAsLong("latency")), fragment.pingValueView.getText().toString());
      assertEquals(SpeedtestFragment.formatSpeed(row.getAsLong("download_speed")), fragment.downloadValueView.getText().toString());
      assertEquals(SpeedtestFragment.formatSpeed(row.getAsLong("upload_speed")), fragment.uploadValueView.getText().toString());
      // An alpha of 1 shows the upload gauge was not faded.
      assertEquals(1f, fragment.uploadGauge.getAlpha(), 0f);
      assertTrue(fragment.startButton.isClickable());
   }

   @Test
   public void serverDownFadesTheFailedPhases() throws Exception {
      // Nothing listens: each phase fails, and MultiActionRunnable fades the download and upload gauges and toasts
      // "upload failed"; the result is still saved, with no speeds.
      server.stop();
      // launch still works with the server stopped; only the requests fail.
      SpeedtestFragment fragment = launch();
      ContentValues row = runTest(fragment);
      assertEquals(0, (long) row.getAsLong("download_speed"));
      assertEquals(0, (long) row.getAsLong("upload_speed"));
      assertEquals(app.getString(R.string.upload_failed), ShadowToast.getTextOfLatestToast());
      assertEquals(0f, fragment.downloadGauge.getAlpha(), 0f);
      assertEquals(0f, fragment.uploadGauge.getAlpha(), 0f);
      assertTrue(fragment.startButton.isClickable());
      // The ping failure is logged under the fragment's tag.
      assertTrue(ShadowLog.getLogsForTag("SpeedtestFragment").stream().anyMatch(log -> log.msg.equals("Error in ping")));
      // No gauge may stay activated after a failed run.
      for (GaugeView gauge : new GaugeView[] {fragment.pingGauge, fragment.downloadGauge, fragment.uploadGauge}) {
         assertFalse(gauge.isActivated());
      }
   }
}
