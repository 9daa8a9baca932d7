/*
 * Runs at most one speed test at a time from the UI. startTest resets the views and flags, starts
 * a pulsing ping animation and runs the engine on a background thread. The phase-done methods,
 * showSpeed and onTestFinished then update the readouts. The state field decides both whether a
 * start is accepted and whether showSpeed shows anything. During a phase, receiverTask keeps being
 * posted to the main handler until onTestFinished removes it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import meteor.test.and.grade.internet.connection.speed.R;

/**
 * The speed-test screen: ping, download and upload gauges with their readouts, a progress bar, a
 * status line and a start button. The start button runs the SpeedtestEngine against serverUrl
 * (the speedtest_url setting), whose SpeedtestProgressListener reports MultiActionRunnable kind 2 shows here.
 */
public class SpeedtestFragment extends Fragment implements View.OnClickListener {
   /**
    * Bound to the main looper, so receiverTask always runs on the UI thread, whichever thread
    * calls showSpeed.
    */
   public final Handler handler = new Handler(Looper.getMainLooper());
   public final ReceiverTask receiverTask = new ReceiverTask(this);
   public final AtomicBoolean resultSaved = new AtomicBoolean();
   /**
    * Set when a start is requested mid-test; startTest clears it only when a run actually begins.
    */
   public final AtomicBoolean restartRequested = new AtomicBoolean();
   public ConnectionDetails connectionDetails;
   public SpeedtestResult result;
   /**
    * showSpeed compares ordinals, so reordering the SpeedtestState constants changes which phases
    * show a speed.
    */
   public SpeedtestState state = SpeedtestState.IDLE;
   /**
    * Null until onCreateView fills it from the speedtest_url string, unless it was set before the
    * view was created.
    */
   public String serverUrl;
   /**
    * Holds the ping pulse so onTestFinished can cancel it; onTestFinished expects startTest to
    * have set it.
    */
   public Animator pendingAnimator;
   public int progressColor;
   public GaugeView pingGauge, downloadGauge, uploadGauge;
   public TextView pingValueView, downloadValueView, downloadUnitView, uploadValueView, uploadUnitView;
   public TextView statusView, startButton;
   public ColorProgressBar progressBar;
   public View loadingView;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View root = inflater.inflate(R.layout.fragment_speedtest, container, false);
      pingGauge = root.findViewById(R.id.ping_gauge);
      downloadGauge = root.findViewById(R.id.download_gauge);
      uploadGauge = root.findViewById(R.id.upload_gauge);
      pingValueView = root.findViewById(R.id.ping_value);
      downloadValueView = root.findViewById(R.id.download_value);
      downloadUnitView = root.findViewById(R.id.download_unit);
      uploadValueView = root.findViewById(R.id.upload_value);
      uploadUnitView = root.findViewById(R.id.upload_unit);
      statusView = root.findViewById(R.id.status);
      progressBar = root.findViewById(R.id.progress);
      loadingView = root.findViewById(R.id.loading);
      startButton = root.findViewById(R.id.start);
      startButton.setOnClickListener(this);
      progressColor = getResources().getColor(R.color.progress);
      if (serverUrl == null) {
         serverUrl = getString(R.string.speedtest_url);
      }
      return root;
   }

   @Override
   public void onClick(View view) {
      startTest();
   }

   /**
    * Starts a test; asked while one runs, it starts the next once that one completes.
    */
   public void startTest() {
      // Any other state means a run is in progress. The request is only recorded, and no second
      // engine thread is started.
      if (state != SpeedtestState.IDLE && state != SpeedtestState.COMPLETED) {
         restartRequested.set(true);
         return;
      }
      restartRequested.set(false);
      resultSaved.set(false);
      state = SpeedtestState.PING;
      // getActiveNetworkInfo returns null when no network is active, which leaves
      // connectionDetails null for this run.
      NetworkInfo info = ((ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
      connectionDetails = info == null ? null : new ConnectionDetails(info.getType(), info.getSubtype());
      for (View view : new View[] {downloadGauge, uploadGauge, pingValueView, downloadValueView, downloadUnitView, uploadValueView, uploadUnitView}) {
         view.setAlpha(0.3f);
         view.setTranslationY(0);
      }
      pingGauge.setAlpha(1);
      pingGauge.activate();
      pingValueView.setText("-");
      downloadValueView.setText("-");
      uploadValueView.setText("-");
      progressBar.setIndeterminate(true);
      loadingView.setVisibility(View.VISIBLE);
      startButton.setClickable(false);
      startButton.setTextColor(getResources().getColor(R.color.disabled_text));
      setStatus(getString(R.string.testing_ping));
      ObjectAnimator pulse = ObjectAnimator.ofFloat(pingGauge, View.ALPHA, 1, 0.4f);
      pulse.setRepeatCount(ValueAnimator.INFINITE);
      pulse.setRepeatMode(ValueAnimator.REVERSE);
      pulse.start();
      pendingAnimator = pulse;
      // The engine runs on a new named thread, and each run gets a fresh progress listener.
      new Thread(new SpeedtestEngine(serverUrl, new SpeedtestProgressListener(this)), "speedtest").start();
   }

   public void setStatus(String status) {
      statusView.setText(status);
   }

   public void onPingPhaseDone() {
      // Reads result.latency, so result must be set before this call.
      pingValueView.setText(getString(R.string.ping_ms, result.latency));
      fadeTo(pingValueView, 1, 300, 0);
   }

   public void onDownloadPhaseDone() {
      downloadValueView.setText(formatSpeed(result.downloadSpeed));
      progressBar.setProgress(100);
   }

   public void prepareUploadDisplay() {
      uploadValueView.setText(formatSpeed(0));
   }

   public void onUploadPhaseDone() {
      uploadValueView.setText(formatSpeed(result.uploadSpeed));
      progressBar.setProgress(100);
   }

   public void onTestFinished() {
      // Removing receiverTask stops the 100 ms repost chain that showSpeed started.
      handler.removeCallbacks(receiverTask);
      pendingAnimator.cancel();
      pingGauge.deactivate();
      downloadGauge.deactivate();
      uploadGauge.deactivate();
      // getString needs an attached fragment, so only the status text waits on this check; the
      // gauges are deactivated either way.
      if (FragmentChecks.isAttached(this)) {
         setStatus(getString(R.string.test_finished));
      }
   }

   /**
    * Shows the running phase's speed and reposts the readout until that phase ends; the phase-done
    * calls show the final value.
    */
   public void showSpeed(long speed) {
      // Nothing is shown or reposted in DOWNLOAD_FINISHED or in any state from UPLOAD_FINISHED
      // onward. States from UPLOAD_STARTED onward update the upload readout; earlier states update
      // the download readout.
      int phase = state.ordinal();
      if (phase == SpeedtestState.DOWNLOAD_FINISHED.ordinal() || phase >= SpeedtestState.UPLOAD_FINISHED.ordinal()) {
         return;
      }
      boolean upload = phase >= SpeedtestState.UPLOAD_STARTED.ordinal();
      (upload ? uploadValueView : downloadValueView).setText(formatSpeed(speed));
      receiverTask.targetValue = upload ? result.uploadSpeed : result.downloadSpeed;
      // Each call posts receiverTask again, with the phase's current result speed as its target,
      // to run 100 ms later.
      handler.postDelayed(receiverTask, 100);
   }

   /**
    * Mbit/s with two decimals, from kbit/s.
    */
   public static String formatSpeed(long kbps) {
      // Locale.US keeps a dot as the decimal separator; for example, 12340 gives 12.34 and 999
      // gives 1.00.
      return String.format(Locale.US, "%.2f", kbps / 1000.0);
   }

   public static void fadeOut(View view) {
      view.animate().alpha(0).setDuration(300).start();
   }

   public static void fadeTo(View view, float alpha, int durationMs, int delayMs) {
      view.animate().alpha(alpha).setDuration(durationMs).setStartDelay(delayMs).start();
   }
}
