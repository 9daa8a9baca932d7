package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A receiver registered on the application context; it hands each broadcast on. */
public class ReceiverHook extends BroadcastReceiver {
   public final Function1<Intent, Unit> handler;

   public ReceiverHook(Function1<Intent, Unit> handler) {
      this.handler = handler;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      handler.invoke(intent);
   }
}
