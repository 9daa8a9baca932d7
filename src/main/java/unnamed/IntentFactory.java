/*
 * Contract to build an Intent from an input, optionally a FragmentInfo (null by default), and
 * parse a returned Intent and request code into a result.
 */
package unnamed;

import android.content.Intent;

public abstract class IntentFactory {
    public abstract Intent createIntent(androidx.fragment.app.FragmentActivity context, Object input);

    public FragmentInfo createFragmentInfo(androidx.fragment.app.FragmentActivity context, Object input) {
        return null;
    }

    public abstract Object parseResult(Intent intent, int requestCode);
}
