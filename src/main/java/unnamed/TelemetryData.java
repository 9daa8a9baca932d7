package unnamed;

/** Telemetry to log through the telemetry service, parcelled like any request. */
public final class TelemetryData extends RequestParams {
}
