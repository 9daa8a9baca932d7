package unnamed;

import java.util.concurrent.Future;

/** A scheduled timeout of a UdpTest run; stop() cancels it. */
public final class TimeoutTask {
   public Future<?> future;
}
