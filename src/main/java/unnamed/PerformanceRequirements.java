/*
 * Parses a JSON array of grade entries into a map from each grade to its download, upload and
 * latency limits; the no-argument constructor leaves the map null.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * One Threshold per PerformanceGrade, read from entries like
 * {"grade": "AWESOME", "download": 5000, "upload": 1000, "latency": 50}.
 */
public class PerformanceRequirements {
   public HashMap<PerformanceGrade, Threshold> thresholds;

   public PerformanceRequirements() {
   }

   public PerformanceRequirements(JSONArray json) throws JSONException {
      thresholds = new HashMap<>();
      for (int i = 0; i < json.length(); i++) {
         JSONObject entry = json.getJSONObject(i);
         Threshold threshold = new Threshold();
         // valueOf matches the grade string case-sensitively and throws IllegalArgumentException
         // for a name that is not a constant.
         threshold.grade = PerformanceGrade.valueOf(entry.getString("grade"));
         threshold.download = entry.getLong("download");
         threshold.upload = entry.getLong("upload");
         threshold.latency = entry.getLong("latency");
         // A later entry with the same grade replaces the earlier one.
         thresholds.put(threshold.grade, threshold);
      }
   }
}
