package unnamed;

import java.time.Clock;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A traceroute run: the Traceroute engine reports through a MultiListener whose target is this test; it keeps the
 * endpoints, the hop results and the events, and hands each result line to its listener.
 */
public final class TracerouteTest {
   public long id;
   public long taskId;
   public String jobType;
   public String taskName;
   public String jobName;
   public ErrorReporter errorReporter;
   public ResultListener listener;
   public final Clock clock = Clock.systemUTC();
   public String endpoint;
   public String resolvedEndpoint;
   public final JSONArray results = new JSONArray();
   public final List<String> events = new ArrayList<>();
   // Highest hop number seen so far.
   public int lastHop;
   public volatile boolean cancelled;

   public long getId() {
      return id;
   }

   public void ensureActive() {
      if (cancelled) {
         throw new CancellationException("Traceroute cancelled");
      }
   }

   public void reportEvent(String type, String message) {
      events.add(type + ": " + message);
   }

   public void processResult(JSONObject result) throws JSONException {
      lastHop = Math.max(lastHop, result.getInt("hop"));
   }
}
