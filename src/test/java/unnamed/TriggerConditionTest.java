/*
 * Checks triggers that AppContainer's job factory builds from TriggerType names: their order, the
 * sources they share with the container, and isSatisfied against Robolectric's shadowed system
 * services. expect builds a new trigger for each name on every call, so each check reads the
 * shadow state set just before it. The sensor field is the SensorState handed to isSatisfied; the
 * location test replaces it with an older one. battery, network and nrCell set up shadow state in
 * the shape the triggers read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityNrBuilder;
import org.robolectric.shadows.CellInfoNrBuilder;
import org.robolectric.shadows.ServiceStateBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class TriggerConditionTest {
   private final Application app = RuntimeEnvironment.getApplication();
   // The container made at the app's start.
   private final AppContainer container = AppContainer.instance;
   /**
    * Replaced in the location test; evaluated is set on it by isSatisfied calls.
    */
   private SensorState sensor = new SensorState(0L);

   @Test
   public void triggersAreBuiltByNameOnSharedSources() {
      List<String> names = new ArrayList<>();
      for (TriggerType type : TriggerType.values()) {
         names.add(type.name());
      }
      // An unknown name at index 2 is dropped without shifting later triggers, so the result still
      // has one per TriggerType in values() order.
      names.add(2, "NO_SUCH_TRIGGER");
      List<JobItem> triggers = container.jobFactory().createTriggers(names);

      assertEquals(TriggerType.values().length, triggers.size());
      for (TriggerType type : TriggerType.values()) {
         // Indexing by ordinal works only because of that order.
         assertEquals(type, triggers.get(type.ordinal()).type());
      }
      // WIFI_ON and WIFI_OFF read one shared object, and the other triggers checked here use the
      // container's own sources.
      assertSame(source(triggers, TriggerType.WIFI_ON), source(triggers, TriggerType.WIFI_OFF));
      assertSame(container.audioStateSource, source(triggers, TriggerType.AUDIO_NOT_ON_VOIP_CALL));
      assertSame(container.cellSource, source(triggers, TriggerType.WCDMA_CELL));
      assertSame(container.wifiEventValue.getValue(), source(triggers, TriggerType.NETWORK_BLOCKED));
   }

   @Test
   public void deviceConditionsFollowShadowState() {
      // With bucket FREQUENT (30), triggers for FREQUENT, RARE (40) and RESTRICTED (45) hold and
      // those for ACTIVE (10) and WORKING_SET (20) don't.
      shadowOf(app.getSystemService(UsageStatsManager.class)).setCurrentAppStandbyBucket(UsageStatsManager.STANDBY_BUCKET_FREQUENT);
      expect("APP_BUCKET_FREQUENT APP_BUCKET_RARE APP_BUCKET_RESTRICTED", "APP_BUCKET_ACTIVE APP_BUCKET_WORKING_SET");

      AudioManager audio = app.getSystemService(AudioManager.class);
      // MODE_IN_CALL counts as a telephony call, not a VoIP call.
      audio.setMode(AudioManager.MODE_IN_CALL);
      expect("AUDIO_ON_CALL AUDIO_ON_TELEPHONY_CALL AUDIO_NOT_ON_VOIP_CALL",
            "AUDIO_NOT_ON_CALL AUDIO_NOT_ON_TELEPHONY_CALL AUDIO_ON_VOIP_CALL");
      // MODE_IN_COMMUNICATION counts as VoIP.
      audio.setMode(AudioManager.MODE_IN_COMMUNICATION);
      expect("AUDIO_ON_VOIP_CALL AUDIO_NOT_ON_TELEPHONY_CALL", "AUDIO_NOT_ON_VOIP_CALL AUDIO_ON_TELEPHONY_CALL");
      audio.setMode(AudioManager.MODE_NORMAL);
      expect("AUDIO_NOT_ON_CALL", "AUDIO_ON_CALL");

      // Level 10 of scale 100 is 10%, which is low; plugged AC counts as connected, and 80%
      // unplugged as the opposite.
      battery(10, BatteryManager.BATTERY_PLUGGED_AC);
      expect("BATTERY_LOW POWER_CONNECTED", "BATTERY_OK POWER_DISCONNECTED");
      battery(80, 0);
      expect("BATTERY_OK POWER_DISCONNECTED", "BATTERY_LOW POWER_CONNECTED");

      PowerManager power = app.getSystemService(PowerManager.class);
      shadowOf(power).setIsInteractive(true);
      expect("SCREEN_ON", "SCREEN_OFF");
      shadowOf(power).setIsInteractive(false);
      expect("SCREEN_OFF", "SCREEN_ON");

      WifiManager wifi = app.getSystemService(WifiManager.class);
      wifi.setWifiEnabled(true);
      expect("WIFI_ON", "WIFI_OFF");
      wifi.setWifiEnabled(false);
      expect("WIFI_OFF", "WIFI_ON");
   }

   @Test
   public void radioConditionsFollowShadowState() throws Exception {
      // The NR cell triggers accept the ARFCN range of the cell config current when the first one is built.
      container.sdkConfigHolder().payload.config.cellConfig =
            new JSONObject().put("nr_arfcn_start", 620000).put("nr_arfcn_end", 680000);
      TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
      // 680000 equals the range end and is accepted; 680001 lies outside, so NR_CELL fails
      // although other cells are present.
      shadowOf(telephony).setAllCellInfo(Arrays.asList(new CellInfoLte(), nrCell(680000)));
      expect("LTE_CELL NR_CELL", "GSM_CELL CDMA_CELL WCDMA_CELL");
      shadowOf(telephony).setAllCellInfo(Arrays.asList(new CellInfoGsm(), new CellInfoCdma(), new CellInfoWcdma(), nrCell(680001)));
      expect("GSM_CELL CDMA_CELL WCDMA_CELL", "LTE_CELL NR_CELL");

      ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
      // Wi-Fi is disconnected first so the mobile state alone decides NETWORK_CONNECTED.
      network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
      network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
      expect("CELLULAR_CONNECTED NETWORK_CONNECTED", "CELLULAR_DISCONNECTED NETWORK_DISCONNECTED");
      network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
      expect("CELLULAR_DISCONNECTED NETWORK_DISCONNECTED", "CELLULAR_CONNECTED NETWORK_CONNECTED");

      // EDGE is 2G: only the 2G trigger holds, and every 3G, 4G and 5G condition reads as
      // disconnected or disabled.
      shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
      expect("TWO_G_CONNECTED THREE_G_DISCONNECTED FOUR_G_DISCONNECTED FIVE_G_DISCONNECTED FIVE_G_STANDALONE_DISCONNECTED"
            + " FIVE_G_MMWAVE_DISABLED", "TWO_G_DISCONNECTED THREE_G_CONNECTED FOUR_G_CONNECTED FIVE_G_CONNECTED FIVE_G_AVAILABLE"
            + " FIVE_G_STANDALONE_CONNECTED FIVE_G_MMWAVE_ENABLED");
      shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_UMTS);
      expect("THREE_G_CONNECTED TWO_G_DISCONNECTED", "THREE_G_DISCONNECTED");
      shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
      expect("FOUR_G_CONNECTED", "FOUR_G_DISCONNECTED");
      shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_NR);
      // 4 is ServiceState.FREQUENCY_RANGE_MMWAVE.
      shadowOf(telephony).setServiceState(ServiceStateBuilder.newBuilder().setNrFrequencyRange(4).build());
      // NR network type plus the mmWave range makes every 5G trigger hold and 4G fail.
      expect("FIVE_G_CONNECTED FIVE_G_AVAILABLE FIVE_G_STANDALONE_CONNECTED FIVE_G_MMWAVE_ENABLED FOUR_G_DISCONNECTED",
            "FIVE_G_DISCONNECTED FIVE_G_STANDALONE_DISCONNECTED FIVE_G_MMWAVE_DISABLED FOUR_G_CONNECTED");

      // No blocked status reported yet counts as unblocked.
      expect("NETWORK_UNBLOCKED", "NETWORK_BLOCKED");
      // Calls every network callback registered on the shadow ConnectivityManager with blocked set
      // to true.
      for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
         callback.onBlockedStatusChanged(connectivity.getActiveNetwork(), true);
      }
      expect("NETWORK_BLOCKED", "NETWORK_UNBLOCKED");
      // isSatisfied marks the SensorState as evaluated.
      assertTrue(sensor.evaluated);
   }

   @Test
   public void locationConditionsFollowSettingAndFixes() {
      LocationManager location = app.getSystemService(LocationManager.class);
      // With the setting and GPS on, both optional triggers hold, while turning the setting off
      // makes only the disabled mandatory one hold.
      shadowOf(location).setLocationEnabled(true);
      shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
      expect("LOCATION_ENABLED_MANDATORY LOCATION_ENABLED_OPTIONAL LOCATION_DISABLED_OPTIONAL", "LOCATION_DISABLED_MANDATORY");
      shadowOf(location).setLocationEnabled(false);
      expect("LOCATION_DISABLED_MANDATORY", "LOCATION_ENABLED_MANDATORY");

      shadowOf(location).setLocationEnabled(true);
      // A SensorState 60 s old with no fix yet makes LOCATION_EXPIRED hold.
      sensor = new SensorState(System.currentTimeMillis() - 60_000L);
      expect("LOCATION_EXPIRED", "LOCATION_HAS_IMPROVED");
      // Updates must start before the fix is simulated, and idle delivers it on the main looper.
      container.localStore().locationHolder.startUpdates();
      Location fix = new Location(LocationManager.GPS_PROVIDER);
      // A fix stamped now is newer than the sensor's time, so LOCATION_HAS_IMPROVED holds.
      fix.setTime(System.currentTimeMillis());
      shadowOf(location).simulateLocation(fix);
      shadowOf(Looper.getMainLooper()).idle();
      expect("LOCATION_HAS_IMPROVED", "LOCATION_EXPIRED");
   }

   // Each trigger named in holding is satisfied now, and each in failing is not.
   private void expect(String holding, String failing) {
      // The name is the assertion message, so a failure says which trigger was wrong.
      for (String name : (holding + " " + failing).split(" ")) {
         BaseTrigger trigger = (BaseTrigger) container.jobFactory().createTriggers(Arrays.asList(name)).get(0);
         assertEquals(name, Arrays.asList(holding.split(" ")).contains(name), trigger.isSatisfied(sensor));
      }
   }

   private static Object source(List<JobItem> triggers, TriggerType type) {
      // The source is the trigger's context field.
      return ((TriggerCondition) triggers.get(type.ordinal())).context;
   }

   private void battery(int level, int plugged) {
      // Scale 100 makes the level a percentage.
      app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
   }

   private static CellInfoNr nrCell(int arfcn) {
      return CellInfoNrBuilder.newBuilder().setCellIdentity(CellIdentityNrBuilder.newBuilder().setNrarfcn(arfcn).build()).build();
   }

   private void network(int type, NetworkInfo.State state) {
      // DetailedState.valueOf(state.name()) works because both enums have CONNECTED and
      // DISCONNECTED; subtype 0, available true.
      NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state);
      shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(type, info);
   }
}
