package unnamed;

/** Client of the telemetry service, whose proxy is a TelemetryService. */
public final class TelemetryClient extends RemoteApiClient {
}
