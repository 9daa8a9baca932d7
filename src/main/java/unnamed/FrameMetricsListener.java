/*
 * Copies chosen per-frame durations from each FrameMetrics report into a recorder. Bit i of
 * recorder.metricMask selects the metric stored in metricArrays[i], from total duration at bit 1
 * up to animation duration at bit 256. The values are nanoseconds, as FrameMetrics reports them.
 */
package unnamed;

import android.view.FrameMetrics;
import android.view.Window;

public final class FrameMetricsListener implements Window.OnFrameMetricsAvailableListener {
    public final FrameMetricsRecorder recorder;

    public FrameMetricsListener(FrameMetricsRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCount) {
        FrameMetricsRecorder recorder = this.recorder;
        // Read once per frame, e.g. mask 9 (bits 1 and 8) records only the total and draw
        // durations.
        int mask = recorder.metricMask;
        if ((mask & 1) != 0) {
            FrameMetricsRecorder.record(recorder.metricArrays[0], frameMetrics.getMetric(FrameMetrics.TOTAL_DURATION));
        }
        if ((mask & 2) != 0) {
            FrameMetricsRecorder.record(recorder.metricArrays[1], frameMetrics.getMetric(FrameMetrics.INPUT_HANDLING_DURATION));
        }
        if ((mask & 4) != 0) {
            FrameMetricsRecorder.record(recorder.metricArrays[2], frameMetrics.getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION));
        }
        if ((mask & 8) != 0) {
            FrameMetricsRecorder.record(recorder.metricArrays[3], frameMetrics.getMetric(FrameMetrics.DRAW_DURATION));
        }
        if ((mask & 16) != 0) {
            FrameMetricsRecorder.record(recorder.metricArrays[4], frameMetrics.getMetric(FrameMetrics.SYNC_DURATION));
        }
        // Checked before bit 32, but each bit still writes to its own index, so the order only
        // changes which array is filled first.
        if ((mask & 64) != 0) {
            FrameMetricsRecorder.record(recorder.metricArrays[6], frameMetrics.getMetric(FrameMetrics.SWAP_BUFFERS_DURATION));
        }
        if ((mask & 32) != 0) {
            FrameMetricsRecorder.record(recorder.metricArrays[5], frameMetrics.getMetric(FrameMetrics.COMMAND_ISSUE_DURATION));
        }
        if ((mask & 128) != 0) {
            FrameMetricsRecorder.record(recorder.metricArrays[7], frameMetrics.getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION));
        }
        if ((mask & 256) != 0) {
            FrameMetricsRecorder.record(recorder.metricArrays[8], frameMetrics.getMetric(FrameMetrics.ANIMATION_DURATION));
        }
    }
}
