/*
 * Holds the collaborators the config upload job reads: config holders, fetcher, SDK, app and
 * device info, config hash, upload flags, locale, preferences and AES encryptor. A subclass such
 * as ConfigUpdater fills the non-final fields; the final ones start with defaults here.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Lazy;

/** The collaborators of the config upload job (ProbeJob mode 2). */
public class ConfigUpload {
   /**
    * ConfigUpdater sets this to an already-evaluated lazy over the same holder it uses as uploader
    * and primary.
    */
   public Lazy<ConfigHolder> configSlot;
   public ConfigHolder uploader;
   public AppContainer.ConfigFetcher fetcher;
   public ConfigHolder primary;
   public final SdkVersion sdkVersion = new SdkVersion();
   public AppInfo appInfo;
   public DeviceInfo deviceInfo;
   public final ConfigStateHolder configState = new ConfigStateHolder();
   public final UploadFlags flags = new UploadFlags();
   public Lazy<MediaLibraryChecker> mediaSlot;
   public MediaLibraryChecker libraryChecker;
   public final LocaleProvider localeProvider = new LocaleProvider();
   public SharedPreferences prefs;
   public Context context;
   public Encryptor encryptor;

   public DeviceInfo deviceInfo() {
      return deviceInfo;
   }

   /** The optional fields: the device description. */
   public void addExtras(JSONObject json) throws JSONException {
      // putOpt skips the key when the device info is null, so the JSON simply lacks the field.
      json.putOpt("device_info", DeviceInfoProvider.getDeviceInfo());
   }
}
