package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports a JSON write failure and hands back an empty object to write in its place. */
public final class JsonErrors {
   public static JSONObject reportAndCreate(ErrorReporter reporter, JSONException e) {
      reporter.report(e);
      return new JSONObject();
   }
}
