package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/** One app of the performance config: its name, icon, requirements and the activities they cover. */
public class AppPerformance {
   public String name;
   public String iconPath;
   public PerformanceRequirements requirements;
   public final ArrayList<String> activities = new ArrayList<>();

   public void parseActivities(JSONArray json) throws JSONException {
      activities.clear();
      for (int i = 0; i < json.length(); i++) {
         activities.add(json.getString(i));
      }
   }
}
