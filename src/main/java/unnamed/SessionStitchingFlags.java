/*
 * Creates measurement flags with their defaults through one FlagFactory on a fixed package URI.
 * The session stitching token client and first-open flags default to true and the enabled flag to
 * false; a fourth flag is created but not kept in a field.
 */
package unnamed;

public final class SessionStitchingFlags {
    public static final MeasurementFlag sstClientDevFlag;
    public static final MeasurementFlag sstEnabledFlag;
    public static final MeasurementFlag sstFirstOpenFlag;

    static {
        FlagFactory factory = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement"), "", "", true, true);
        sstClientDevFlag = factory.createFlag("measurement.collection.enable_session_stitching_token.client.dev", true);
        sstFirstOpenFlag = factory.createFlag("measurement.collection.enable_session_stitching_token.first_open_fix", true);
        sstEnabledFlag = factory.createFlag("measurement.session_stitching_token_enabled", false);
        factory.createFlag("measurement.link_sst_to_sid", true);
    }
}
