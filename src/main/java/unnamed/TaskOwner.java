package unnamed;

/** The task scheduler a registered trigger reports to. */
public class TaskOwner {
}
