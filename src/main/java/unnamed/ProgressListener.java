package unnamed;

/** Follows the jobs' progress; the jobs are built with it. */
public class ProgressListener {
}
