package unnamed;

import android.net.ConnectivityManager;

/** The app-wide event logger the measurement jobs are built with; it is the app's network callback. */
public class EventLogger extends ConnectivityManager.NetworkCallback {
}
