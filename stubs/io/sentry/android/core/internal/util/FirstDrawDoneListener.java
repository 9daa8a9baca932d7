// Stand-in for sentry-android-core's FirstDrawDoneListener (AAR): runs a callback once, on the main thread, after a view's next draw.
package io.sentry.android.core.internal.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import io.sentry.android.core.BuildInfoProvider;

import java.util.concurrent.atomic.AtomicReference;

public final class FirstDrawDoneListener implements ViewTreeObserver.OnDrawListener {
   private final Handler mainHandler = new Handler(Looper.getMainLooper());
   private final AtomicReference<View> viewReference;
   private final Runnable callback;

   private FirstDrawDoneListener(View view, Runnable callback) {
      this.viewReference = new AtomicReference<>(view);
      this.callback = callback;
   }

   public static void registerForNextDraw(View view, Runnable drawDoneCallback, BuildInfoProvider buildInfoProvider) {
      view.getViewTreeObserver().addOnDrawListener(new FirstDrawDoneListener(view, drawDoneCallback));
   }

   @Override
   public void onDraw() {
      // Only the first draw counts; a listener can't be removed while onDraw runs, so that is posted.
      View view = viewReference.getAndSet(null);
      if (view != null) {
         mainHandler.postAtFrontOfQueue(() -> view.getViewTreeObserver().removeOnDrawListener(this));
         mainHandler.postAtFrontOfQueue(callback);
      }
   }
}
