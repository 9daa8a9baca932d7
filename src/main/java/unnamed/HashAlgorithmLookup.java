package unnamed;

import java.util.Iterator;

public final class HashAlgorithmLookup {
    /**
     * Returns the first entry whose code equals num. A null num or an unmatched code yields
     * SHA256, so the result is never null.
     */
    public static HashAlgorithm findHashAlgorithm(Integer num) {
        Object obj;
        Iterator<HashAlgorithm> it = HashAlgorithm.getEntries().iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            HashAlgorithm algorithm = (HashAlgorithm) obj;
            int code = algorithm.getCode();
            if (num != null && code == num.intValue()) {
                break;
            }
        }
        HashAlgorithm found = (HashAlgorithm) obj;
        if (found == null) {
            return HashAlgorithm.SHA256;
        }
        return found;
    }
}
