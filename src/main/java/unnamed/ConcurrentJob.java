/*
 * Runs a list of child jobs in parallel as one job and reports a single outcome for them.
 * Construction makes a pool with one thread per child. execute hands each child this job's context
 * and progressCallback, submits them all, blocks until each finishes, then shuts the pool down. If
 * jobResults is still empty afterwards, the task is marked failed and onError is sent. Otherwise
 * it is marked succeeded and an AggregateResult goes to onResult, holding every collected result
 * plus a CONCURRENT_JOB summary. stop forwards to every child before stopping itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class ConcurrentJob extends BasePlayer {
    /**
     * Child jobs; their order sets the submission order and the order of names in jobNames.
     */
    public final ArrayList jobs;

    public final Scheduler clock;
    /**
     * Shut down at the end of the first execute, so a second execute on the same instance gets its
     * submit rejected.
     */
    public final ExecutorService executor;

    /**
     * Insertion-ordered results; execute reads it only after every child has finished, and an
     * empty map counts as failure.
     */
    public final LinkedHashMap jobResults;

    /**
     * Bracketed comma list built once, e.g. children rendered as A and B give "[A,B]"; the -1
     * limit means no child is left out.
     */
    public final String jobNames;
    public final JobCallback progressCallback;

    public ConcurrentJob(ArrayList jobList, Scheduler scheduler, String name, ProgressListener progressListener, CallbackRegistry callbackRegistry, NetworkMonitor networkMonitor, TimingConfig timingConfig, EventLogger eventLogger) {
        super(progressListener, callbackRegistry, scheduler, networkMonitor, timingConfig, eventLogger, TimeUnit.MILLISECONDS, name);
        // Needs at least one child, since a fixed pool of size 0 makes newFixedThreadPool throw
        // IllegalArgumentException.
        ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(jobList.size());
        this.jobs = jobList;

        this.clock = scheduler;
        this.executor = newFixedThreadPool;

        this.jobResults = new LinkedHashMap();

        this.jobNames = StringHelper.appendAndClose(new StringBuilder("["), CollectionsKt.joinToString(jobList, ",", "", "", -1, "...", new IndexedFunction(4)), ']');
        this.progressCallback = new JobCallback(this, 16);
    }

    @Override
    public final String getJobName() {
        return this.jobNames;
    }

    @Override
    public final void execute(long taskId, String name, boolean flag) {
        try {
            ExecutorService service = this.executor;
            super.execute(taskId, name, flag);
            EventParam[] params = new EventParam[2];
            params[0] = new EventParam(Long.valueOf(System.currentTimeMillis()), "ABSOLUTE_TIME");
            String names = this.jobNames;
            params[1] = new EventParam(names, "JOB_LIST");
            logEvent("CONCURRENT_JOB_START", params);
            // Run all child jobs in parallel and wait for each to finish.
            try {
                ArrayList jobList = this.jobs;
                ArrayList futures = new ArrayList(CollectionsKt.collectionSizeOrDefault(jobList, 10));
                for (Job job : (ArrayList<Job>) jobList) {
                    // Set before submission so each child already has the shared context and
                    // callback when its thread starts.
                    job.jobContext = getJobContext();
                    job.resultListener = this.progressCallback;
                    futures.add(service.submit(() -> {
                        job.execute(taskId, name, flag);
                    }));
                }
                for (Future future : (ArrayList<Future>) futures) {
                    // get blocks in list order; a child's exception arrives wrapped in
                    // ExecutionException and is rethrown below, skipping the result handling.
                    future.get();
                }
            } finally {
                // In finally so the pool's threads end even when a child failed.
                service.shutdown();
            }
            Map results = this.jobResults;
            if (results.isEmpty()) {
                super.markFailed(taskId);
                JobResultListener listener = this.resultListener;
                if (listener != null) {
                    listener.onError(names, "[" + this.taskName + ":" + taskId + "] Error message");
                }
            } else {
                Objects.toString(results);
                super.markSucceeded(taskId);
                long jobId = getJobId();
                long currentTaskId = this.taskId;
                String type = this.taskType;
                long time = System.currentTimeMillis();
                String jobListNames = this.jobNames;
                String details = getJobDetails();
                String currentTaskName = this.taskName;
                ConcurrentJobResult jobResult = new ConcurrentJobResult(jobId, currentTaskId, currentTaskName, type, time, "CONCURRENT_JOB", jobListNames, details);
                long resultJobId = getJobId();
                long resultTaskId = this.taskId;
                String resultType = this.taskType;
                long resultTime = System.currentTimeMillis();
                // plus returns a new map, leaving jobResults unchanged; a child entry stored under
                // CONCURRENT_JOB would be replaced by the summary.
                Map allResults = MapsKt.plus(results, MapsKt.mapOf(TuplesKt.to("CONCURRENT_JOB", jobResult)));
                String resultTaskName = this.taskName;
                String resultNames = this.jobNames;
                AggregateResult aggregate = new AggregateResult(resultJobId, resultTaskId, resultTaskName, resultType, resultTime, resultNames, allResults);
                JobResultListener listener = this.resultListener;
                if (listener != null) {
                    listener.onResult(names, aggregate);
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void stop(long taskId) {
        for (Job job : (ArrayList<Job>) this.jobs) {
            job.stop(taskId);
        }
        super.stop(taskId);
    }

    // Rethrows checked exceptions such as those from Future.get() unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
