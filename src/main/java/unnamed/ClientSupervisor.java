package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/** Makes the service bindings of the Play services clients. */
public class ClientSupervisor {
   public boolean bind(Context context, Intent intent, ServiceConnection connection) {
      return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
   }
}
