package unnamed;

/** Converts a seek time to the target value that a seek searches for. */
public interface TimeConverter {
   long toTargetTime(long timeUs);
}
