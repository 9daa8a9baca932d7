package unnamed;

/** The monitor the task repository's scheduled entries are changed under. */
public class TaskLock {
}
