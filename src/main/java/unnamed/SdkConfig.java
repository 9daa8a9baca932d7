package unnamed;

import org.json.JSONObject;

/** The SDK configuration: the cell settings jobs read, and the core switches. */
public class SdkConfig {
   public JSONObject cellConfig;
   public final Core coreConfig = new Core();

   /** Core switches of the config. */
   public static class Core {
      public boolean videoEnabled;
   }
}
