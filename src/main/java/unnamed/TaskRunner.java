/*
 * Sends an HTTP HEAD for urls[0] off the main thread and passes the content length to the
 * EngineCallback on the UI thread; getContentLengthLong gives -1 when the length is unknown, and
 * an IOException also yields -1.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/** Background work for the engine: kind 1 is the video info request, a HEAD for the stream's length (-1 when unknown). */
public class TaskRunner extends AsyncTask<String, Void, Long> {
   /**
    * Weak, so a pending request does not keep its callback alive; if it is unset or cleared, the
    * result is dropped.
    */
   public WeakReference<EngineCallback> callbackRef;

   public TaskRunner(int kind) {
   }

   @Override
   protected Long doInBackground(String... urls) {
      try {
         HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
         try {
            connection.setRequestMethod("HEAD");
            return connection.getContentLengthLong();
         } finally {
            connection.disconnect();
         }
      } catch (IOException e) {
         return -1L;
      }
   }

   @Override
   protected void onPostExecute(Long length) {
      EngineCallback callback = callbackRef == null ? null : callbackRef.get();
      if (callback != null) {
         callback.onResult(length);
      }
   }
}
