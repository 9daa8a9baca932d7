/*
 * Callbacks invoked with the Consent when it is granted or revoked.
 */
package unnamed;

public interface ConsentListener {
    void onConsentGranted(Consent consent);

    void onConsentRevoked(Consent consent);
}
