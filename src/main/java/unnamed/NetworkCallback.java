package unnamed;

import java.util.Map;

/** Receives a network response: request name, status, error, body and headers. */
public interface NetworkCallback {
   void onResponse(String name, int status, Throwable error, byte[] body, Map headers);
}
