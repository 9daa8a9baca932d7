package unnamed;

import kotlin.LazyKt;
import org.json.JSONObject;

/** Downloads and uploads the SDK config: the collaborators of the config upload job (ProbeJob mode 2). */
public class ConfigUpdater extends ConfigUpload {
   public ConfigUpdater(AppContainer.BuildSettings buildSettings, AppContainer.ConfigFetcher fetcher, EndpointsHolder endpoints, Object sdkConfigHolder, DeviceInfo deviceInfo, DeviceHardware hardware, Object locationRepo, Object connectionState, EndpointsHolder dependencyVersion, MediaLibraryChecker libraryChecker, Object resultDispatcher, JobFactory jobFactory, Object deviceInfoProvider, ErrorReporter errorReporter, ResourceHolder uploader, SettingsStore settings, LocalStore localStore, EndpointsHolder endpointsHolder, Object requestComponents) {
      // The kind-22 resource holder uploads, caches the client secret and holds the config.
      this.uploader = uploader;
      this.primary = uploader;
      this.configSlot = LazyKt.lazyOf(uploader);
      this.fetcher = fetcher;
      this.deviceInfo = deviceInfo;
      this.libraryChecker = libraryChecker;
      this.mediaSlot = LazyKt.lazyOf(libraryChecker);
      this.prefs = settings.preferences;
      this.context = deviceInfo.context;
      this.appInfo = new AppInfo(deviceInfo.context);
      this.encryptor = new Encryptor(buildSettings.aesKey);
   }

   /** The overrides as JSON; empty for none, so the key is left out. */
   public static JSONObject overridesToJson(AppContainer.SdkConfigMapper mapper, SdkConfig overrides) {
      return overrides == null ? new JSONObject() : mapper.toJson(overrides);
   }
}
