package unnamed;

import java.util.List;

/** Writes the log lines of scripts; the script engine supplies it. */
public interface ScriptLogger {
   void log(LogLevel level, String message, List args, boolean firstOption, boolean secondOption);
}
