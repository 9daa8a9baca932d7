/*
 * Runs one of several deferred actions chosen by an integer kind, casting four untyped arguments
 * to the types that action needs. Kind 0 flushes and releases an audio track, then shuts the
 * shared release executor down when the pending count reaches zero. Kind 1 hands an event to a
 * named transport backend and reports the outcome to a callback. Kind 2 applies a speed test state
 * change to its fragment's gauges and saves the finished result. Kind 3 reattaches a window
 * callback and waits for the next draw, and any other kind draws a view onto a canvas and releases
 * a latch.
 */
package unnamed;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import io.sentry.ILogger;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import meteor.test.and.grade.internet.connection.speed.R;
import meteor.test.and.grade.internet.connection.speed.database.SpeedTestDatabase;

public final class MultiActionRunnable implements Runnable {
    /**
     * Selects the action in run: 0, 1, 2 and 3 each have a case, and every other value falls to
     * the view drawing case.
     */
    public final int taskKind;
    /**
     * The casts in run depend on taskKind, so arguments of other types make run throw
     * ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public MultiActionRunnable(int taskKind, Object first, Object second, Object third, Object fourth) {
        this.taskKind = taskKind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        // The task kind selects which deferred action the four arguments belong to.
        switch (this.taskKind) {
            case 0: {
                AudioTrack audioTrack = (AudioTrack) first;
                DeviceInfoProvider deviceInfoProvider = (DeviceInfoProvider) second;
                Handler handler = (Handler) third;
                AudioTrackConfig audioTrackConfig = (AudioTrackConfig) fourth;
                // Release happens inside try so that the callback post and the pending count
                // update in finally still run if flush or release throws.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // The post is skipped when no provider was given or the handler's looper
                    // thread is no longer alive, since that looper would not run it.
                    if (deviceInfoProvider != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new DispatchTask(7, deviceInfoProvider, audioTrackConfig));
                    }
                    // The shared release executor is shut down once no release is pending.
                    synchronized (AudioOutput.releaseExecutorLock) {
                        // Pre-decrement: with one pending release the count goes from 1 to 0, so
                        // the executor is shut down and the field is set to null.
                        if (--AudioOutput.pendingReleaseCount == 0) {
                            AudioOutput.releaseExecutor.shutdown();
                            AudioOutput.releaseExecutor = null;
                        }
                    }
                }
                return;
            }
            case 1: {
                TransportEventScheduler scheduler = (TransportEventScheduler) first;
                EventTarget target = (EventTarget) second;
                String backendName = target.backendName;
                ScheduleCallback callback = (ScheduleCallback) third;
                PendingEvent event = (PendingEvent) fourth;
                // getClass only forces a NullPointerException when scheduler is null, before any
                // other work.
                scheduler.getClass();
                Logger logger = TransportEventScheduler.logger;
                try {
                    TransportBackend backend = scheduler.backendRegistry.getBackend(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        // A missing backend is reported through the callback as an
                        // IllegalArgumentException instead of being thrown.
                        callback.onScheduled(new IllegalArgumentException(message));
                    } else {
                        PendingEvent decoratedEvent = ((StandardBackend) backend).decorate(event);
                        // The decorated event, not the original, goes to the guarded
                        // SchedulerTask, and the callback gets null as the outcome once runGuarded
                        // returns.
                        scheduler.guard.runGuarded(new SchedulerTask(scheduler, target, decoratedEvent, 1));
                        callback.onScheduled(null);
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    callback.onScheduled(e);
                }
                return;
            }
            case 2: {
                SpeedtestProgressListener listener = (SpeedtestProgressListener) first;
                SpeedtestMeasurement measurement = (SpeedtestMeasurement) second;
                androidx.fragment.app.FragmentActivity requireActivity = (androidx.fragment.app.FragmentActivity) third;
                SpeedtestState state = (SpeedtestState) fourth;
                // A fresh result is built from each measurement, and the connection name, type and
                // subtype are filled in only when the fragment has connection details.
                SpeedtestResult result = new SpeedtestResult(measurement);
                SpeedtestFragment fragment = listener.fragment;
                ReceiverTask toastRunnable = fragment.receiverTask;
                Handler handler = fragment.handler;
                ConnectionDetails connectionDetails = fragment.connectionDetails;
                AtomicBoolean resultSaved = fragment.resultSaved;
                if (connectionDetails != null) {
                    result.connectionName = ConnectionNames.getConnectionName(requireActivity, connectionDetails);
                    ConnectionDetails currentDetails = fragment.connectionDetails;
                    result.connectionType = currentDetails.connectionType;
                    result.connectionSubtype = currentDetails.connectionSubtype;
                }
                Objects.toString(result);
                Objects.toString(state);
                // The previous state is kept before it is overwritten, so the ordinal 9 case can
                // check whether it was UPLOAD_FINISHED.
                fragment.result = result;
                SpeedtestState previousState = fragment.state;
                fragment.state = state;
                // Dispatch is by ordinal: 0, 7 and any value above 9 change nothing in the view,
                // though the result and state are still stored above and may be saved below.
                switch (state.ordinal()) {
                    case 1:
                        if (state.getError()) {
                            AppLog.log("SpeedtestFragment", "Error in ping");
                            SpeedtestFragment.fadeOut(fragment.pingGauge);
                        }
                        break;
                    case 2: {
                        // Ordinals 2 and 3 both end the ping phase first.
                        fragment.onPingPhaseDone();
                        if (state.getError()) {
                            SpeedtestFragment.fadeOut(fragment.downloadGauge);
                            break;
                        }
                        // Gauge and status updates run only while the fragment is attached.
                        if (!FragmentChecks.isAttached(fragment)) {
                            break;
                        }
                        fragment.pingGauge.deactivate();
                        fragment.downloadGauge.activate();
                        Animator animator = fragment.pendingAnimator;
                        if (animator != null && animator.isRunning()) {
                            fragment.pendingAnimator.cancel();
                        }
                        handler.post(new SpeedtestFragmentTask(fragment, 26));
                        fragment.setStatus(fragment.getString(R.string.testing_download));
                        SpeedtestFragment.fadeOut(fragment.pingGauge);
                        // The download gauge is faded to 1.0 and slides up by 50 pixels over 900
                        // ms, slowing toward the end.
                        SpeedtestFragment.fadeTo(fragment.downloadGauge, 1.0f, 300, 0);
                        fragment.downloadGauge.animate().translationY(-50.0f).setDuration(900L).setInterpolator(new DecelerateInterpolator()).start();
                        SpeedtestFragment.fadeTo(fragment.downloadValueView, 1.0f, 300, 0);
                        SpeedtestFragment.fadeTo(fragment.downloadUnitView, 1.0f, 300, 0);
                        fragment.progressBar.setIndeterminate(false);
                        fragment.progressBar.setProgress(0);
                        fragment.progressBar.setColor(fragment.progressColor);
                        long downloadSpeed = fragment.result.downloadSpeed;
                        // Attachment is checked again after the view work above and before the
                        // value runnable is posted.
                        if (!FragmentChecks.isAttached(fragment)) {
                            break;
                        }
                        // Removing the runnable before reposting it keeps at most one pending copy
                        // of the shared runnable, which then carries the latest speed 50 ms later.
                        handler.removeCallbacks(toastRunnable);
                        toastRunnable.targetValue = downloadSpeed;
                        handler.postDelayed(toastRunnable, 50L);
                        break;
                    }
                    case 3:
                        fragment.onPingPhaseDone();
                        break;
                    case 4:
                        if (state.getError()) {
                            SpeedtestFragment.fadeOut(fragment.downloadGauge);
                        }
                        break;
                    case 5:
                        fragment.onDownloadPhaseDone();
                        if (state.getError()) {
                            // Ordinal 5 with an error is the only case that also shows a short
                            // toast.
                            Toast.makeText(fragment.getContext(), R.string.upload_failed, Toast.LENGTH_SHORT).show();
                            SpeedtestFragment.fadeOut(fragment.uploadGauge);
                        }
                        break;
                    case 6: {
                        if (state.getError()) {
                            SpeedtestFragment.fadeOut(fragment.uploadGauge);
                            break;
                        }
                        if (!FragmentChecks.isAttached(fragment)) {
                            break;
                        }
                        fragment.downloadGauge.deactivate();
                        fragment.uploadGauge.activate();
                        fragment.setStatus(fragment.getString(R.string.testing_upload));
                        SpeedtestFragment.fadeOut(fragment.downloadGauge);
                        SpeedtestFragment.fadeTo(fragment.uploadGauge, 1.0f, 300, 0);
                        // Upload mirrors the download transition, but its gauge moves back to
                        // translation 0 instead of up.
                        fragment.uploadGauge.animate().translationY(0.0f).setDuration(900L).setInterpolator(new DecelerateInterpolator()).start();
                        fragment.prepareUploadDisplay();
                        SpeedtestFragment.fadeTo(fragment.uploadValueView, 1.0f, 300, 0);
                        SpeedtestFragment.fadeTo(fragment.uploadUnitView, 1.0f, 300, 0);
                        Animator animator = fragment.pendingAnimator;
                        if (animator != null && animator.isRunning()) {
                            fragment.pendingAnimator.cancel();
                        }
                        fragment.progressBar.setColor(fragment.progressColor);
                        fragment.progressBar.setIndeterminate(false);
                        fragment.progressBar.setProgress(0);
                        long uploadSpeed = fragment.result.uploadSpeed;
                        if (!FragmentChecks.isAttached(fragment)) {
                            break;
                        }
                        handler.removeCallbacks(toastRunnable);
                        toastRunnable.targetValue = uploadSpeed;
                        handler.postDelayed(toastRunnable, 50L);
                        break;
                    }
                    case 8:
                        fragment.onUploadPhaseDone();
                        fragment.onTestFinished();
                        break;
                    case 9:
                        // The finish steps run here unless the previous state was UPLOAD_FINISHED.
                        if (previousState != SpeedtestState.UPLOAD_FINISHED) {
                            fragment.onUploadPhaseDone();
                            fragment.onTestFinished();
                        }
                        // The start button is re-enabled and a restart is scheduled only when the
                        // loading view is showing; a requested restart posts task 3 after 800 ms.
                        if (fragment.loadingView.getVisibility() == View.VISIBLE) {
                            fragment.loadingView.setVisibility(View.INVISIBLE);
                            fragment.startButton.setTextColor(Color.WHITE);
                            fragment.startButton.setClickable(true);
                            if (fragment.restartRequested.get()) {
                                handler.postDelayed(new SpeedtestFragmentTask(fragment, 3), 800L);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // The result is stored only once, when the upload or the whole test is done.
                if (!resultSaved.get() && (state == SpeedtestState.UPLOAD_FINISHED || state == SpeedtestState.COMPLETED)) {
                    resultSaved.set(true);
                    if (FragmentChecks.isAttached(fragment)) {
                        SpeedtestResultDao dao = SpeedTestDatabase.getInstance(fragment.getContext()).resultDao();
                        SpeedtestResult savedResult = fragment.result;
                        SaveResultCallback saveCallback = new SaveResultCallback(fragment);
                        SaveResultTask task = new SaveResultTask();
                        task.result = savedResult;
                        task.callback = saveCallback;
                        task.dao = dao;
                        // The database write runs on the AsyncTask thread pool, off the calling
                        // thread, and SaveResultCallback is built with the fragment.
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                }
                return;
            }
            case 3: {
                Window window = (Window) first;
                Window.Callback windowCallback = (Window.Callback) second;
                Runnable runnable = (Runnable) third;
                io.sentry.android.core.BuildInfoProvider provider = (io.sentry.android.core.BuildInfoProvider) fourth;
                // peekDecorView does not create a decor view, so when none exists yet the callback
                // is left unchanged and the runnable is not registered.
                View peekDecorView = window.peekDecorView();
                if (peekDecorView != null) {
                    window.setCallback(windowCallback);
                    io.sentry.android.core.internal.util.FirstDrawDoneListener.registerForNextDraw(peekDecorView, runnable, provider);
                }
                return;
            }
            default: {
                View view = (View) first;
                Canvas canvas = (Canvas) second;
                ILogger iLogger = (ILogger) third;
                CountDownLatch countDownLatch = (CountDownLatch) fourth;
                // Any Throwable from drawing is logged at ERROR instead of rethrown, and the latch
                // counts down in finally, so a thread waiting on it is released whether or not
                // drawing succeeded.
                try {
                    view.draw(canvas);
                } catch (Throwable e) {
                    iLogger.log(io.sentry.SentryLevel.ERROR, "Taking screenshot failed (view.draw).", e);
                } finally {
                    countDownLatch.countDown();
                }
                return;
            }
        }
    }
}
