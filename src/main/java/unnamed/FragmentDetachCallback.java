/*
 * One-shot lifecycle callback for a single fragment: when that fragment's view is created, it
 * removes itself from the manager's callback list and adds the view to the given FrameLayout.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentDetachCallback extends FragmentManager.FragmentLifecycleCallbacks {
    public final Fragment fragment;
    public final FrameLayout container;

    public FragmentDetachCallback(androidx.viewpager2.adapter.FragmentStateAdapter adapter, Fragment fragment, FrameLayout frameLayout) {
        this.fragment = fragment;
        this.container = frameLayout;
    }

    @Override
    public final void onFragmentViewCreated(FragmentManager fragmentManager, Fragment fragment, View view, android.os.Bundle savedInstanceState) {
        // Identity check; views created for other fragments are ignored and the callback stays
        // registered.
        if (fragment == this.fragment) {
            // Unregister this callback, then attach the created view to its container.
            CallbackDispatcher dispatcher = fragmentManager.mLifecycleCallbacksDispatcher;
            // Holds the list's lock while searching and removing, so the size and indices stay
            // consistent.
            synchronized (dispatcher.callbacks) {
                int size = dispatcher.callbacks.size();
                for (int i = 0; i < size; i++) {
                    // Only the first entry wrapping this callback is removed; the loop then stops
                    // before the shifted indices matter.
                    if (dispatcher.callbacks.get(i).callback == this) {
                        dispatcher.callbacks.remove(i);
                        break;
                    }
                }
            }
            androidx.viewpager2.adapter.FragmentStateAdapter.addViewToContainer(view, this.container);
        }
    }
}
