package unnamed;

import java.util.Map;

/** Handles a network response that a NetworkCallback forwards. */
public interface ResponseHandler {
   void handle(String name, int status, Throwable error, byte[] body, Map headers);
}
