// Stand-in for the app's speed-test engine (outside code, not served): on its own thread it measures latency (TCP connect),
// download (GET) and upload (POST of UPLOAD_BYTES) against one HTTP url, and reports each state change to its listener.
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

public final class SpeedtestEngine implements Runnable {
   public static final int UPLOAD_BYTES = 1 << 21;
   private final String url;
   private final SpeedtestProgressListener listener;
   private long latency, downloadSpeed, uploadSpeed, downloadSize, uploadSize, reportedNanos;

   public SpeedtestEngine(String url, SpeedtestProgressListener listener) {
      this.url = url;
      this.listener = listener;
   }

   private void report(SpeedtestState state) {
      listener.onStateChanged(state, new SpeedtestMeasurement(latency, downloadSpeed, uploadSpeed, downloadSize, uploadSize));
   }

   /** Reports a running phase at most every 100 ms. */
   private void progress(SpeedtestState state) {
      if (System.nanoTime() - reportedNanos > 100000000L) {
         reportedNanos = System.nanoTime();
         report(state);
      }
   }

   private static long kbps(long bytes, long startNanos) {
      return bytes * 8000000L / Math.max(1, System.nanoTime() - startNanos);
   }

   @Override
   public void run() {
      for (SpeedtestState state : SpeedtestState.values()) {
         state.error = false;
      }
      URL server;
      try {
         server = new URL(url);
      } catch (IOException e) {
         return;
      }
      long start = System.nanoTime();
      try (Socket socket = new Socket()) {
         socket.connect(new InetSocketAddress(server.getHost(), server.getPort() < 0 ? server.getDefaultPort() : server.getPort()), 5000);
         latency = (System.nanoTime() - start) / 1000000;
      } catch (IOException e) {
         SpeedtestState.PING.error = true;
      }
      // Reported once its outcome is known, so the listener sees PING's error with it.
      report(SpeedtestState.PING);
      report(SpeedtestState.PING_FINISHED);
      report(SpeedtestState.DOWNLOAD_STARTED);
      byte[] buffer = new byte[16384];
      try {
         HttpURLConnection connection = (HttpURLConnection) server.openConnection();
         start = System.nanoTime();
         try (InputStream in = connection.getInputStream()) {
            for (int n; (n = in.read(buffer)) != -1; ) {
               downloadSize += n;
               downloadSpeed = kbps(downloadSize, start);
               progress(SpeedtestState.DOWNLOAD);
            }
         }
      } catch (IOException e) {
         SpeedtestState.DOWNLOAD.error = true;
      }
      report(SpeedtestState.DOWNLOAD);
      // The upload connects before the download is reported done, so that report and the upload's start carry its failure.
      HttpURLConnection upload;
      try {
         upload = (HttpURLConnection) server.openConnection();
         upload.setDoOutput(true);
         upload.setFixedLengthStreamingMode(UPLOAD_BYTES);
         upload.connect();
      } catch (IOException e) {
         upload = null;
         SpeedtestState.DOWNLOAD_FINISHED.error = true;
         SpeedtestState.UPLOAD_STARTED.error = true;
      }
      report(SpeedtestState.DOWNLOAD_FINISHED);
      report(SpeedtestState.UPLOAD_STARTED);
      if (upload != null) {
         try {
            start = System.nanoTime();
            try (OutputStream out = upload.getOutputStream()) {
               while (uploadSize < UPLOAD_BYTES) {
                  out.write(buffer);
                  uploadSize += buffer.length;
                  uploadSpeed = kbps(uploadSize, start);
                  progress(SpeedtestState.UPLOAD);
               }
            }
            upload.getResponseCode();
            uploadSpeed = kbps(uploadSize, start);
         } catch (IOException e) {
            SpeedtestState.UPLOAD.error = true;
         } finally {
            upload.disconnect();
         }
      }
      report(SpeedtestState.UPLOAD_FINISHED);
      report(SpeedtestState.COMPLETED);
   }
}
