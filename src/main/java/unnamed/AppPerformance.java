package unnamed;

import org.json.JSONArray;

/** One app of the performance config: its name, icon and requirements. */
public class AppPerformance {
   public String name;
   public String iconPath;
   public PerformanceRequirements requirements;

   /** Nothing reads an app's activities, so none are kept. */
   public void parseActivities(JSONArray json) {
   }
}
