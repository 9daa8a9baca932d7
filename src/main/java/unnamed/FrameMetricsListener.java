package unnamed;

import android.util.SparseIntArray;
import android.view.FrameMetrics;
import android.view.Window;

/**
 * Bit n of metricMask fills metricArrays[n]. For example, bit 8 fills slot 3 from getMetric(4).
 */
public final class FrameMetricsListener implements Window.OnFrameMetricsAvailableListener {
    public final FrameMetricsRecorder recorder;

    public FrameMetricsListener(FrameMetricsRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCount) {
        FrameMetricsRecorder recorder = this.recorder;
        int mask = recorder.metricMask;
        // Metric 8 is TOTAL_DURATION. The other ids are the FrameMetrics constants.
        if ((mask & 1) != 0) {
            FrameMetricsRecorder.record(((SparseIntArray[]) recorder.metricArrays)[0], frameMetrics.getMetric(8));
        }
        if ((mask & 2) != 0) {
            FrameMetricsRecorder.record(((SparseIntArray[]) recorder.metricArrays)[1], frameMetrics.getMetric(1));
        }
        if ((mask & 4) != 0) {
            FrameMetricsRecorder.record(((SparseIntArray[]) recorder.metricArrays)[2], frameMetrics.getMetric(3));
        }
        if ((mask & 8) != 0) {
            FrameMetricsRecorder.record(((SparseIntArray[]) recorder.metricArrays)[3], frameMetrics.getMetric(4));
        }
        if ((mask & 16) != 0) {
            FrameMetricsRecorder.record(((SparseIntArray[]) recorder.metricArrays)[4], frameMetrics.getMetric(5));
        }
        // Bit 64 is tested before bit 32, but each bit still maps to its own slot.
        if ((mask & 64) != 0) {
            FrameMetricsRecorder.record(((SparseIntArray[]) recorder.metricArrays)[6], frameMetrics.getMetric(7));
        }
        if ((mask & 32) != 0) {
            FrameMetricsRecorder.record(((SparseIntArray[]) recorder.metricArrays)[5], frameMetrics.getMetric(6));
        }
        if ((mask & 128) != 0) {
            FrameMetricsRecorder.record(((SparseIntArray[]) recorder.metricArrays)[7], frameMetrics.getMetric(0));
        }
        if ((mask & 256) != 0) {
            FrameMetricsRecorder.record(((SparseIntArray[]) recorder.metricArrays)[8], frameMetrics.getMetric(2));
        }
    }
}
