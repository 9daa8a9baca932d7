package unnamed;

import android.os.AsyncTask;

/**
 * Inserts a speed-test result off the main thread, then tells the callback its row id.
 */
public final class SaveResultTask extends AsyncTask<Void, Void, Long> {
   public SpeedtestResult result;
   public SaveResultCallback callback;
   public SpeedtestResultDao dao;

   @Override
   protected Long doInBackground(Void... params) {
      return dao.insert(result);
   }

   @Override
   protected void onPostExecute(Long id) {
      callback.onSaved(id);
   }
}
