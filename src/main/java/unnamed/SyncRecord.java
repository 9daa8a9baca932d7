/*
 * Mutable pair of a count and a timestamp, starting at 0 and null.
 */
package unnamed;

import java.util.Date;

public final class SyncRecord {

    public int count;
    public Date timestamp;

    public SyncRecord() {
    }

}
