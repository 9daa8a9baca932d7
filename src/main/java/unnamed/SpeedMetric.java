package unnamed;

/** The measured values a performance threshold is set on. */
public enum SpeedMetric {
   DOWNLOAD, UPLOAD, LATENCY
}
