package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** The JSON sent in place of a body that could not be built. */
public final class JsonFallback {
   public static JSONObject build(Context context, JSONException e) {
      JSONObject json = new JSONObject();
      try {
         json.put("platform", "android").put("package_name", context.getPackageName()).put("error", String.valueOf(e.getMessage()));
      } catch (JSONException ignored) {
         // Plain strings always fit.
      }
      return json;
   }
}
