/*
 * Each test builds a fresh loader from a new JobFactory on the test's own AppContainer, gives it a
 * TaskConfig whose video settings list the given stream candidates, and records what its EventSink
 * hears. A LoopbackHttpServer, created per test and stopped after, serves the media and page
 * bodies the candidates point to. Failures end a run at once and show up as a StatsRecord's
 * errorCode or as a failure string, while a working playback keeps start blocked until stop is
 * called.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import loopback.LoopbackHttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video job, built by the container's JobFactory: a playback run, its failures, and platform matching. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlaybackLoaderTest {
   /**
    * Holds StatsRecords from onResult and text from onFailure, in order; copy-on-write because a
    * run thread can add while the test thread reads.
    */
   private final List<Object> results = new CopyOnWriteArrayList<>();
   private AppContainer container;
   private LoopbackHttpServer server;

   @Before
   public void setUp() throws Exception {
      container = new AppContainer(RuntimeEnvironment.getApplication());
      server = new LoopbackHttpServer();
   }

   @After
   public void tearDown() {
      server.stop();
   }

   @Test
   public void playbackRunPicksByWeightAndReportsStatsWhenStopped() throws Exception {
      // Only /a.mp4 is served, with 1000 zero bytes; the weight-0 candidate for /b.mp4 must never
      // be picked, so the record names /a.mp4.
      server.respond("/a.mp4", 200, new byte[1000]);
      VideoPlaybackLoader loader = loader(new StreamCandidate(0, "akamai", server.url("/b.mp4"), "HD", "mp4", -1),
            new StreamCandidate(100, "akamai", server.url("/a.mp4"), "HD", "mp4", -1));
      // start blocks for the whole playback, so it runs on its own thread.
      Thread run = new Thread(() -> loader.start(7, "video", false));
      run.start();
      // The clock stays still, so no timeout fires while the player thread starts playback.
      for (int i = 0; i < 2000 && (loader.playbackHolder == null || loader.playbackHolder.engine.stats.startDelay == null
            || !loader.playbackHolder.engine.videoInfoReceived); i++) {
         // Each pass drains the main looper so posted player work moves on; 2000 passes of 10 ms
         // wait at most about 20 seconds for a start delay and video info.
         shadowOf(Looper.getMainLooper()).idle();
         Thread.sleep(10);
      }
      assertTrue(run.isAlive());
      // Stopping reports the stats gathered so far as one record and lets start return.
      loader.stop(7);
      run.join(5000);
      assertFalse(run.isAlive());
      assertEquals(1, results.size());
      StatsRecord record = (StatsRecord) results.get(0);
      assertEquals("video", record.taskName);
      assertEquals("VIDEO", record.mediaType);
      assertEquals(server.url("/a.mp4"), record.streamUrl);
      assertEquals(server.url("/a.mp4"), record.streamId);
      assertNotNull(record.startDelay);
      // The expected length matches the 1000 bytes the server returns.
      assertEquals(Long.valueOf(1000), record.expectedLength);
      assertNull(record.errorCode);
      assertEquals(Boolean.FALSE, record.media3HlsLibraryAvailable);
   }

   @Test
   public void failuresReportTheirCodeOrTheLastStatus() {
      server.respond("/none", 200, "no stream here".getBytes(StandardCharsets.UTF_8));
      server.respond("/live", 200, ("<video src=\"" + server.url("/live.m3u8") + "\">").getBytes(StandardCharsets.UTF_8));
      // An empty URL fails before any request is made.
      assertEquals("EMPTY_URL", errorOf(new StreamCandidate(100, "cloudfront", "", "HD", "mp4", -1)));
      // /none serves plain text, so resolving the page yields no stream URL.
      assertEquals("EMPTY_URL_RESOLVED_REMOTELY", errorOf(new StreamCandidate(100, "twitch", server.url("/none"), "LIVE", "hls", -1)));
      // The page resolves to an .m3u8 stream, which needs the Media3 HLS library.
      assertEquals("MEDIA3_HLS_LIBRARY_UNAVAILABLE", errorOf(new StreamCandidate(100, "twitch", server.url("/live"), "ADAPTIVE", "hls", -1)));
      assertEquals("MEDIA3_DASH_LIBRARY_UNAVAILABLE", errorOf(new StreamCandidate(100, "akamai", server.url("/v.mpd"), "HD", "dash", -1)));
      // With no active network, the next start fails with NO_CONNECTION.
      shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
      assertEquals("NO_CONNECTION", errorOf(new StreamCandidate(100, "akamai", server.url("/a.mp4"), "HD", "mp4", -1)));
      // A candidate without quality fails before any engine runs, so a stop has no stats to report.
      VideoPlaybackLoader loader = loader(new StreamCandidate(100, "akamai", server.url("/a.mp4"), null, "mp4", -1));
      assertThrows(NullPointerException.class, () -> loader.start(3, "video", false));
      loader.stop(3);
      // The stop reports a failure with status unknown instead of a StatsRecord.
      assertEquals(Arrays.asList("VIDEO failed: unknown"), results);
   }

   @Test
   public void platformIsTheFirstNameFoundInOrder() {
      // FACEBOOK resolves through facebook.com's pages, which no test reaches.
      String[][] cases = {{"YouTube", "YOUTUBE"}, {"netflix-cdn", "NETFLIX"}, {"CloudFront", "CLOUDFRONT"},
            {"cloudflare", "CLOUDFLARE"}, {"GoogleCloud", "GOOGLECLOUD"}, {"akamai", "AKAMAI"}, {"twitch", "TWITCH"},
            {"vimeo", "UNKNOWN"}, {"twitch via akamai", "AKAMAI"}, {"akamai/youtube", "YOUTUBE"}};
      // Matching ignores case and takes the first platform in a fixed order, not the first in the
      // string: "twitch via akamai" gives AKAMAI and "akamai/youtube" gives YOUTUBE.
      for (String[] c : cases) {
         // An empty URL fails at once, but the platform has already been chosen from the name.
         VideoPlaybackLoader loader = loader(new StreamCandidate(100, c[0], "", "HD", "mp4", -1));
         loader.start(1, "video", false);
         assertEquals(c[0], Platform.valueOf(c[1]), loader.playbackHolder.engine.platform);
      }
   }

   private String errorOf(StreamCandidate candidate) {
      // Each failure releases the engine, which stops the loader, so start returns at once.
      loader(candidate).start(2, "video", false);
      // Exactly one record is expected; removing it leaves the list empty for the next call.
      assertEquals(1, results.size());
      return ((StatsRecord) results.remove(0)).errorCode;
   }

   private VideoPlaybackLoader loader(StreamCandidate... candidates) {
      VideoPlaybackLoader loader = (VideoPlaybackLoader) new JobFactory(container, 0).createJob(JobType.VIDEO, "video-job");
      AdaptiveConfig adaptive = new AdaptiveConfig(10000, 25000, 25000, 0.7f, 2000, 2000, 0, 1000000, 0, 1000000, 100000, 500000,
            2000000, 1000000, 5000000, 1000000, 10000000, 5000000, false, 0.75f, 0.7f);
      TaskConfig config = new TaskConfig();
      // Only the candidate list varies between tests; every other number stays the same.
      config.video = new VideoConfig(new PlaybackSummary(Arrays.asList(candidates), 0, 3000, 60000, 30000, 30000, 30000,
            30000, 1000, 1000, null, null, null, null, null, null, 2500, 50000, 2500, 5000, adaptive));
      loader.jobContext = config;
      loader.listener = new EventSink() {
         @Override
         public void onFailure(String type, String status) {
            results.add(type + " failed: " + status);
         }

         @Override
         public void onResult(String type, Object result) {
            results.add(result);
         }
      };
      return loader;
   }
}
