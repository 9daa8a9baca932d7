package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * Runs one speed test against url on its own thread: ping (time to connect), download (GET) and
 * upload (POST of UPLOAD_BYTES), reporting each step to the fragment's UI thread.
 */
public final class SpeedtestProgressListener implements Runnable {
   public static final int UPLOAD_BYTES = 1 << 21;
   public final SpeedtestFragment fragment;
   public final String url;
   public long latency, downloadSpeed, uploadSpeed, downloadSize, uploadSize, reportedNanos;

   public SpeedtestProgressListener(SpeedtestFragment fragment, String url) {
      this.fragment = fragment;
      this.url = url;
   }

   public void report(SpeedtestState state) {
      SpeedtestMeasurement measurement = new SpeedtestMeasurement(latency, downloadSpeed, uploadSpeed, downloadSize, uploadSize);
      fragment.handler.post(new MultiActionRunnable(2, this, measurement, fragment.requireActivity(), state));
   }

   /**
    * Reports a running phase at most every 100 ms.
    */
   public void progress(SpeedtestState state) {
      if (System.nanoTime() - reportedNanos > 100000000L) {
         reportedNanos = System.nanoTime();
         report(state);
      }
   }

   static long kbps(long bytes, long startNanos) {
      return bytes * 8000000L / Math.max(1, System.nanoTime() - startNanos);
   }

   @Override
   public void run() {
      for (SpeedtestState state : SpeedtestState.values()) {
         state.error = false;
      }
      try {
         URL server = new URL(url);
         report(SpeedtestState.PING);
         long start = System.nanoTime();
         try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(server.getHost(), server.getPort() < 0 ? server.getDefaultPort() : server.getPort()), 5000);
            latency = (System.nanoTime() - start) / 1000000;
         } catch (IOException e) {
            SpeedtestState.PING.error = true;
         }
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
         // The upload connection opens before the download is reported done, so that report
         // carries the upload's failure to start.
         HttpURLConnection upload = null;
         try {
            upload = (HttpURLConnection) server.openConnection();
            upload.setDoOutput(true);
            upload.setFixedLengthStreamingMode(UPLOAD_BYTES);
            upload.connect();
         } catch (IOException e) {
            upload = null;
            SpeedtestState.DOWNLOAD_FINISHED.error = true;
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
            }
         }
         report(SpeedtestState.UPLOAD_FINISHED);
         report(SpeedtestState.COMPLETED);
      } catch (IOException | IllegalStateException e) {
         // A bad url, or the fragment left its activity: the test stops.
      }
   }
}
