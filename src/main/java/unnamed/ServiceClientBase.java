/*
 * Keeps the IInterface that a subclass builds from a bound binder, and tracks it across the
 * connection lifecycle. connect must come first. onServiceConnected then sets service and
 * onServiceDisconnected clears it, so service is null before a connection and after a disconnect.
 * Subclasses supply the minimum APK version, the binder wrapper, the descriptor and the start
 * action.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/**
 * Client of a Google Play services service: binds to it by its start action, wraps the binder and
 * tells the callbacks.
 */
public abstract class ServiceClientBase implements ServiceConnection {
   public final Context context;
   public final ClientSupervisor supervisor;
   public final AvailabilityChecker availability;
   public final ConnectionCallback callbacks;
   public final ConnectionFailureListener failureListener;
   public IInterface service;

   public ServiceClientBase(Context context, Looper looper, ClientSupervisor supervisor, AvailabilityChecker availability, int serviceId, ConnectionCallback callbacks, ConnectionFailureListener failureListener, String tag) {
      this.context = context;
      this.supervisor = supervisor;
      this.availability = availability;
      this.callbacks = callbacks;
      this.failureListener = failureListener;
   }

   public abstract int getMinApkVersion();

   public abstract IInterface createServiceInterface(IBinder binder);

   public abstract String getServiceDescriptor();

   public abstract String getStartServiceAction();

   /**
    * Reports failure at once, without any callback from the system, when availability rejects the
    * minimum version or bind returns false. The availability check runs first, so in that case no
    * bind is attempted.
    */
   public final void connect() {
      Intent intent = new Intent(getStartServiceAction()).setPackage("com.google.android.gms");
      if (!availability.isAvailable(context, getMinApkVersion()) || !supervisor.bind(context, intent, this)) {
         failureListener.onConnectionFailed(new ConnectionOutcome());
      }
   }

   @Override
   public void onServiceConnected(ComponentName name, IBinder binder) {
      service = createServiceInterface(binder);
      callbacks.onConnected();
   }

   @Override
   public void onServiceDisconnected(ComponentName name) {
      service = null;
      // 1 is the cause "service disconnected".
      callbacks.onConnectionSuspended(1);
   }
}
