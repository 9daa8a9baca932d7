package unnamed;

/** The script engine's context that carries its logger. */
public final class LogContext {
   public final ScriptLogger logger;

   public LogContext(ScriptLogger logger) {
      this.logger = logger;
   }
}
