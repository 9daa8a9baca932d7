/*
 * Passes string values to a PrefsWriter, skipping any value equal to the last one written.
 */
package unnamed;

import java.util.Objects;

public final class ValueSynchronizer {

    public final PrefsWriter writer;
    public final Store owner;

    public ValueSynchronizer(final Store owner,
                      final Prefs prefs) {
        this.owner = owner;
        this.writer = new PrefsWriter(prefs);
    }

    // Writes only when the value differs from the last one written.
    public final void setValue(final String value) {
        // Locking on writer keeps the comparison, write and cached-value update together for
        // concurrent callers.
        synchronized (writer) {
            if (!Objects.equals(writer.value, value)) {
                PrefsWriter.write(writer.prefs, value, writer.key);
                writer.value = value;
            }
        }
    }

}
