package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The fragment lifecycle callbacks registered with a FragmentManager, each in a CallbackHolder.
 */
public final class CallbackDispatcher {
   public final CopyOnWriteArrayList<CallbackHolder> callbacks = new CopyOnWriteArrayList<>();
}
