package unnamed;

/** Which way a speed metric improves. */
public enum MetricOrder {
   GREATER_BETTER, SMALLER_BETTER
}
