package unnamed;

/** Grades an app's requirements set thresholds for, best first. */
public enum PerformanceGrade {
   AWESOME, GOOD, POOR
}
