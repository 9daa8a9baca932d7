/*
 * Reads encoder delay and padding from gapless-playback metadata. readGaplessMetadata scans
 * entries in order for an iTunSMPB comment or internal entry. It stops at the first one that
 * parseItunSmpb accepts, which is the only place the two fields change.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ItunesGaplessParser {
    /**
     * Anchored at the start: a space, eight hex digits that are skipped, then delay and padding,
     * e.g. " 00000000 00000210 00000A44" gives delay 528 and padding 2628.
     */
    public static final Pattern ITUNES_SMPB_PATTERN = Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");
    public int encoderDelay = -1;
    public int encoderPadding = -1;

    public final boolean parseItunSmpb(String value) {
        Matcher matcher = ITUNES_SMPB_PATTERN.matcher(value);
        if (matcher.find()) {
            try {
                // Eight hex digits above 7FFFFFFF overflow int, so parseInt throws and the method
                // returns false.
                int delay = Integer.parseInt(matcher.group(1), 16);
                int padding = Integer.parseInt(matcher.group(2), 16);
                // Both zero is treated as absent: the method returns false and keeps the previous
                // values, which start at -1.
                if (delay > 0 || padding > 0) {
                    this.encoderDelay = delay;
                    this.encoderPadding = padding;
                    return true;
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    public final void readGaplessMetadata(TimedEntries timedEntries) {
        for (int i = 0; i < timedEntries.entries.length; i++) {
            Entry entry = timedEntries.entries[i];
            if (entry instanceof CommentEntry) {
                CommentEntry comment = (CommentEntry) entry;
                if ("iTunSMPB".equals(comment.description) && parseItunSmpb(comment.text)) {
                    return;
                }
            } else if (entry instanceof InternalEntry) {
                InternalEntry internal = (InternalEntry) entry;
                if ("com.apple.iTunes".equals(internal.domain) && "iTunSMPB".equals(internal.name) && parseItunSmpb(internal.text)) {
                    return;
                }
            }
        }
    }
}
