/*
 * Drives the whole app by hand so its screens can be watched on standard output. The loop steps
 * the main looper one task at a time, or advances it when idle, so each intermediate state is
 * seen; texts flattens the visible text of the view tree into one line, which is printed only when
 * it differs from the last.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import loopback.LoopbackHttpServer;
import meteor.test.and.grade.internet.connection.speed.R;
import meteor.test.and.grade.internet.connection.speed.database.SpeedTestDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command's example (not a test): starts the loopback server as the speed-test server, launches the
 * manifest's launcher activity with its Application under Robolectric, presses start, prints the screen's texts as
 * they change, then the saved row.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
   @Test
   public void start() throws Exception {
      // 1 << 24 is 16,777,216 bytes, so the download phase lasts long enough to watch.
      LoopbackHttpServer server = new LoopbackHttpServer().respond("/speedtest", 200, new byte[1 << 24]);
      Application app = RuntimeEnvironment.getApplication();
      Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
      System.out.println(app.getClass().getSimpleName() + " launched " + activity.getClass().getSimpleName() + ", server " + server.url("/speedtest"));
      SpeedtestFragment fragment = (SpeedtestFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
      // Set before the click so the run uses the loopback server.
      fragment.serverUrl = server.url("/speedtest");
      fragment.startButton.performClick();
      ShadowLooper looper = shadowOf(Looper.getMainLooper());
      String shown = "";
      // Stops on the saved status or after 60 s of wall-clock time (60,000,000,000 ns); a timeout
      // isn't an error, the row dump still prints.
      for (long end = System.nanoTime() + 60_000_000_000L; System.nanoTime() < end && !app.getString(R.string.result_saved).contentEquals(fragment.statusView.getText()); ) {
         // With nothing due, sleep 5 ms so background threads progress, then advance 10 ms of
         // looper time; otherwise run just one queued task.
         if (looper.isIdle()) {
            Thread.sleep(5);
            looper.idleFor(Duration.ofMillis(10));
         } else {
            looper.runOneTask();
         }
         // The latest toast stays appended to every later line once shown.
         String texts = texts(activity.getWindow().getDecorView()) + (ShadowToast.getLatestToast() == null ? "" : "  toast: " + ShadowToast.getTextOfLatestToast());
         if (!texts.equals(shown)) {
            System.out.println(shown = texts);
         }
      }
      // Prints every row in the table, not only the one from this run.
      System.out.println(DatabaseUtils.dumpCursorToString(SpeedTestDatabase.getInstance(app).getReadableDatabase().rawQuery("SELECT * FROM speed_test", null)));
      server.stop();
   }

   /**
    * Depth-first: a TextView gives "| text " and its children aren't visited; a view that is
    * neither TextView nor ViewGroup gives an empty string.
    */
   private static String texts(View view) {
      if (view instanceof TextView) {
         return "| " + ((TextView) view).getText() + " ";
      }
      StringBuilder texts = new StringBuilder();
      for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
         texts.append(texts(((ViewGroup) view).getChildAt(i)));
      }
      return texts.toString();
   }
}
