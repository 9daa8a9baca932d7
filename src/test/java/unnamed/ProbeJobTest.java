/*
 * Runs the probe job in each of its three job types against a loopback HTTP server, and records
 * every listener call as a short string in events and every result object in results. sampleConfig
 * builds a single-request probe config from the current endpoint field, a window duration, a
 * require-network flag and a second flag that goes to both the window and the settings. The job
 * helper gets the job from the container's job factory by type, then attaches the config and
 * listener before execute is called. Because sampleConfig reads endpoint when it is called,
 * changing that field affects only configs built afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import loopback.LoopbackHttpServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** ProbeJob's three jobs, each built by the container's JobFactory and run as a runner runs it. */
@RunWith(RobolectricTestRunner.class)
public class ProbeJobTest {
   private final List<String> events = new ArrayList<>();
   /**
    * Both onData and onComplete add here, so indexes count every result-carrying call in order.
    */
   private final List<Object> results = new ArrayList<>();
   private AppContainer container;
   private LoopbackHttpServer server;
   private String endpoint;

   @Before
   public void setUp() throws Exception {
      // A new container per test, so stored preferences and secrets do not leak between tests.
      container = new AppContainer(RuntimeEnvironment.getApplication());
      server = new LoopbackHttpServer();
      // Default probe target; tests that set endpoint later must do so before building their
      // config.
      endpoint = server.url("/probe");
   }

   @After
   public void tearDown() {
      // Runs even when an assertion fails, so each test's server is stopped.
      server.stop();
   }

   @Test
   public void backgroundNetworkCheckCollectsTheSampleAndPadsTheWindow() {
      server.respond("/probe", 204, new byte[0]);
      // 600 ms window, network required, second flag true.
      ProbeJob job = job(JobType.CHECK_BACKGROUND_NETWORK_RESTRICTIONS, sampleConfig(600, true, true));
      long start = System.currentTimeMillis();
      job.execute(7, "periodic", false);
      // The two requests finish well within 600 ms, so this shows that execute waits out the rest
      // of the window.
      assertTrue(System.currentTimeMillis() - start >= 600);
      // Two requests, matching the count of 2 given to the sample request.
      assertEquals(2, server.requests.size());
      assertEquals(Arrays.asList("complete"), events);
   }

   @Test
   public void backgroundNetworkCheckFailsWithNoConnection() {
      // A 5xx answer fails only when a 2xx status is required.
      server.respond("/probe", 503, new byte[0]);
      // Flag true: the 503 fails this run with no_connection; the next run, with the flag false,
      // completes.
      job(JobType.CHECK_BACKGROUND_NETWORK_RESTRICTIONS, sampleConfig(0, false, true)).execute(7, "periodic", false);
      job(JobType.CHECK_BACKGROUND_NETWORK_RESTRICTIONS, sampleConfig(0, false, false)).execute(8, "periodic", false);
      // A network that is only CONNECTING fails when the network is required.
      server.respond("/probe", 200, new byte[0]);
      ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
      // CONNECTING and not connected, so the active network is not usable.
      shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0, true, false));
      // Network required, so this run fails even though the server would answer 200.
      job(JobType.CHECK_BACKGROUND_NETWORK_RESTRICTIONS, sampleConfig(0, true, true)).execute(9, "periodic", false);
      // An empty endpoint collects no status, as an unreachable host does.
      endpoint = "";
      // Built after endpoint was cleared, so this config's request has no URL.
      job(JobType.CHECK_BACKGROUND_NETWORK_RESTRICTIONS, sampleConfig(0, false, true)).execute(10, "periodic", false);
      // Expected order: the 503 with 2xx required, the 503 without it, the CONNECTING network, and
      // the empty endpoint.
      assertEquals(Arrays.asList("error no_connection", "complete", "error no_connection", "error no_connection"), events);
   }

   @Test
   public void freshLocationOrPublicIpNeedsOneOfThemRecent() {
      // One job reused across four runs; each run's origin and id show up in its error text.
      ProbeJob job = job(JobType.FRESH_LOCATION_OR_WIFI_IP, sampleConfig(0, false, false));
      // Nothing stored yet, so the error is prefixed with [none:1].
      job.execute(1, "none", false);
      // An IP time about 11.7 minutes old is too old, while the 60-second one below counts as
      // recent, so the cutoff lies between them.
      storeIpTime(System.currentTimeMillis() - 700_000);
      job.execute(2, "stale", false);
      storeIpTime(System.currentTimeMillis() - 60_000);
      job.execute(3, "ip", false);
      // Time 0 takes the stored IP out of play, so the last run passes on the location alone.
      storeIpTime(0);
      Location location = new Location("passive");
      location.setTime(System.currentTimeMillis());
      // Delivered through the repository's own location callback, the same way an update arrives.
      container.localStore().locationRepository.callback.onLocationChanged(location);
      job.execute(4, "location", false);
      String failed = " Does not have a recent location or recent public ip";
      assertEquals(Arrays.asList("error [none:1]" + failed, "error [stale:2]" + failed, "complete", "complete"), events);
   }

   @Test
   public void configUploadPostsTheEncryptedConfigOnceADay() throws Exception {
      server.respond("/config/back", 200, new byte[0]);
      ProbeJob job = job(JobType.UPDATE_CONFIG, sampleConfig(0, false, true));
      // Base URL of the loopback server, so the upload goes to its /config/back path.
      container.configUpdater.primary.secret = new ClientSecret(server.url(""), "client-1", "secret-1");
      job.execute(5, "daily", false);

      LoopbackHttpServer.Request request = server.requests.get(0);
      // Method, path and the three headers joined into one string, so a mismatch shows all of them
      // at once.
      assertEquals("POST /config/back client-1 secret-1 true", request.method + " " + request.path + " " + request.headers.get("X-CLIENT-ID").get(0)
            + " " + request.headers.get("X-CLIENT-SECRET").get(0) + " " + request.headers.get("X-Encrypted").get(0));
      // The body is Base64 without line breaks; its first 12 bytes are the GCM nonce and the rest
      // is ciphertext with a 128-bit tag.
      byte[] sealed = Base64.decode(request.body, Base64.NO_WRAP);
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      // Decrypting with the build settings' AES key shows the job sealed the payload with that
      // same key.
      cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(new AppContainer.BuildSettings().aesKey, "AES"), new GCMParameterSpec(128, sealed, 0, 12));
      JSONObject json = new JSONObject(new String(cipher.doFinal(sealed, 12, sealed.length - 12), StandardCharsets.UTF_8));
      assertEquals("android " + RuntimeEnvironment.getApplication().getPackageName(), json.getString("platform") + " " + json.getString("package_name"));
      // Index 0 is the onData result; its code, origin and attempt id come from the run above.
      ConfigResult result = (ConfigResult) results.get(0);
      assertEquals("1 UPDATE_CONFIG daily", result.code + " " + result.origin + " " + result.attemptId);

      // The upload stored its time as "back": once the fetcher is ready, a second run within the day sends nothing.
      container.fetcher().start();
      job.execute(6, "daily", false);
      // Still only the first run's request.
      assertEquals(1, server.requests.size());
      assertEquals(Arrays.asList("data", "complete", "data", "complete"), events);
      // Same object, so the second run reports the stored result again rather than a new one.
      assertTrue(results.get(0) == results.get(1));
   }

   @Test
   public void configUploadWithNoCachedSecretSendsNothing() {
      // No secret was set on the updater, so there is nowhere to post to.
      job(JobType.UPDATE_CONFIG, sampleConfig(0, false, true)).execute(5, "daily", false);
      assertEquals(0, server.requests.size());
      assertEquals(Arrays.asList("data", "complete"), events);
      // Index 1 is the onComplete result; it still carries code 1.
      assertEquals(1, ((ConfigResult) results.get(1)).code);
   }

   private void storeIpTime(long time) {
      // One entry keyed "1" holding the given time; commit is synchronous, so the next execute
      // reads it.
      container.prefs().edit().putString("last_public_ips", "{\"1\":{\"time\":" + time + "}}").commit();
   }

   private TaskConfig sampleConfig(long durationMs, boolean requireNetwork, boolean flag) {
      TaskConfig config = new TaskConfig();
      // One request to the current endpoint with count 2, 0 and 2000, plus a 600,000 settings
      // value.
      config.setConfig(new ProbeConfig(new SampleParams(Arrays.asList(new SampleRequest(endpoint, 2, 0, 2000))),
            new ProbeWindow(durationMs, requireNetwork, flag), "probe", new ProbeSettings(600_000, flag)));
      return config;
   }

   private ProbeJob job(JobType type, TaskConfig config) {
      // The job's name is the type's name.
      ProbeJob job = (ProbeJob) container.jobFactory().createJob(type, type.name());
      job.jobContext = config;
      // Each callback records its kind; errors keep the message so tests can compare it.
      job.resultListener = new JobResultListener() {
         @Override
         public void onError(String jobName, String message) {
            events.add("error " + message);
         }

         @Override
         public void onComplete(String jobName, Object result) {
            events.add("complete");
            results.add(result);
         }

         @Override
         public void onData(String jobName, Object result) {
            events.add("data");
            results.add(result);
         }

         @Override
         public void onResult(String key, Object result) {
         }
      };
      return job;
   }
}
