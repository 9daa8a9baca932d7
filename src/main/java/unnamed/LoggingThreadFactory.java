/*
 * Creates threads named with the prefix plus a running number from one shared counter; each thread
 * sends any uncaught throwable to ErrorReporter along with its own name.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes threads named prefix + number whose uncaught errors are reported instead of lost. */
public class LoggingThreadFactory implements ThreadFactory {
   private final String prefix;
   private final AtomicInteger count = new AtomicInteger();

   public LoggingThreadFactory(String prefix, Object handlerFactoryInfo, Object configHolder) {
      this.prefix = prefix;
   }

   @Override
   public Thread newThread(Runnable runnable) {
      // incrementAndGet starts at 1, so prefix "worker-" yields worker-1, worker-2, and the atomic
      // counter keeps numbers distinct across concurrent calls.
      Thread thread = new Thread(runnable, prefix + count.incrementAndGet());
      thread.setUncaughtExceptionHandler((t, e) -> ErrorReporter.report(e, t.getName()));
      return thread;
   }
}
