package unnamed;

/** One start-up or cleanup step, run once by whatever holds it. */
public interface CleanupTask extends Runnable {
}
