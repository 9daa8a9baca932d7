package unnamed;

import android.os.Bundle;

/** Supplies the Bundle to save for its key in a StateRegistry. */
public interface BundleProvider {
   Bundle saveState();
}
