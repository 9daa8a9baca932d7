/*
 * Returns the first HashAlgorithm entry whose code equals num, or SHA256 when num is null or no
 * code matches.
 */
package unnamed;

import java.util.Iterator;

public final class HashAlgorithmLookup {
    public static HashAlgorithm findHashAlgorithm(Integer num) {
        HashAlgorithm found;
        Iterator<HashAlgorithm> it = HashAlgorithm.getEntries().iterator();
        while (true) {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            found = it.next();
            int code = found.getCode();
            // A null num matches nothing, so the loop runs out and found ends null.
            if (num != null && code == num.intValue()) {
                break;
            }
        }
        if (found == null) {
            return HashAlgorithm.SHA256;
        }
        return found;
    }
}
