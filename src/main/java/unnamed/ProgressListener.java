package unnamed;

/** Follows the jobs' progress; the jobs are built with it and carry it. */
public class ProgressListener {
}
