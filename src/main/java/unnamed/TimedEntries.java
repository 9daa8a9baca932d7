/*
 * Pairs an array of entries with a presentation time in microseconds. Constructors without a time
 * store -9223372036854775807, and toString leaves the time out when it has that value. Appending
 * never changes this object: it returns either this object or a new one with a combined array and
 * the same time. equals and hashCode both use the entry contents and the time.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class TimedEntries {
    public final Entry[] entries;
    public final long presentationTimeUs;

    public TimedEntries(Entry... entries) {
        this(-9223372036854775807L, entries);
    }

    public TimedEntries(long presentationTimeUs, Entry... entries) {
        this.presentationTimeUs = presentationTimeUs;
        this.entries = entries;
    }

    public TimedEntries(List<? extends Entry> entries) {
        // The list is copied into a new array, so later changes to the list are not seen here.
        this(entries.toArray(new Entry[0]));
    }

    public TimedEntries appendAll(TimedEntries other) {
        // A null argument returns this same instance.
        return other == null ? this : appendEntries(other.entries);
    }

    /**
     * Empty input returns this; otherwise 2 existing plus 3 new entries give a 5-slot array with
     * the new ones at indices 2 to 4.
     */
    public TimedEntries appendEntries(Entry... entriesToAdd) {
        if (entriesToAdd.length == 0) {
            return this;
        } else {
            String ignored = Strings.DEFAULT;
            Entry[] combined = Arrays.copyOf(entries, entries.length + entriesToAdd.length);
            System.arraycopy(entriesToAdd, 0, combined, entries.length, entriesToAdd.length);
            return new TimedEntries(presentationTimeUs, combined);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (obj != null && TimedEntries.class == obj.getClass()) {
                TimedEntries other = (TimedEntries) obj;
                return Arrays.equals(entries, other.entries)
                        && presentationTimeUs == other.presentationTimeUs;
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        // Entry contents and time are combined, so instances that are equal by equals hash alike.
        return Arrays.hashCode(entries) * 31 + HashUtil.hashLong(presentationTimeUs);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("entries=").append(Arrays.toString(entries));
        long j = presentationTimeUs;
        return sb.append(
                j == -9223372036854775807L ? "" : ", presentationTimeUs=" + j).toString();
    }
}
