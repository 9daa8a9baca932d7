/*
 * Converts between JSON arrays and string lists, and reads numeric fields that may be absent. A
 * missing key gives null instead of an exception.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** org.json helpers for task JSON. */
public final class JsonUtils {
   public static List<String> toStringList(JSONArray array) throws JSONException {
      List<String> list = new ArrayList<>();
      for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
      return list;
   }

   public static JSONArray toJsonArray(List<String> list) {
      return new JSONArray(list);
   }

   /** The value of key, or null when the key is missing. */
   public static Long optLongOrNull(JSONObject json, String key) throws JSONException {
      // For example, {"a":5} gives 5 for key a and null for key b.
      return json.has(key) ? json.getLong(key) : null;
   }

   public static Integer optIntOrNull(JSONObject json, String key) throws JSONException {
      return json.has(key) ? json.getInt(key) : null;
   }
}
