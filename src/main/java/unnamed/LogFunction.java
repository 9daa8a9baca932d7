/*
 * Script function named log that sends evaluated arguments to the context's logger, passing both
 * option flags on unchanged. With one argument the message goes out at INFO with no extra
 * arguments. With more, the first argument is the level number, the second the message, and up to
 * three further arguments become string parameters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogFunction extends NamedFunction {
    public final LogContext context;
    public final boolean firstLogOption;
    public final boolean secondLogOption;

    public LogFunction(LogContext logContext, boolean firstLogOption, boolean secondLogOption) {
        super("log");
        this.context = logContext;
        this.firstLogOption = firstLogOption;
        this.secondLogOption = secondLogOption;
    }

    @Override
    public final ScriptValue call(Scope scope, List list) {
        ScriptUtils.checkArgs("log", 1, list);
        int size = list.size();
        UndefinedValue undefined = ScriptValue.UNDEFINED;
        LogContext logContext = this.context;
        if (size == 1) {
            ScriptLogger logger = logContext.logger;
            LogLevel level = LogLevel.INFO;
            ScriptValue message = (ScriptValue) list.get(0);
            // The argument is evaluated in the calling scope before conversion to text.
            logger.log(level, scope.evaluator.evaluate(scope, message).asString(), Collections.emptyList(), this.firstLogOption, this.secondLogOption);
            return undefined;
        }
        // With two or more arguments the first one is the log level.
        ScriptValue levelValue = (ScriptValue) list.get(0);
        Evaluator evaluator = scope.evaluator;
        // The level expression is evaluated, converted to a number, then to an int for
        // LogLevel.forValue.
        LogLevel level = LogLevel.forValue(ScriptUtils.toInt(evaluator.evaluate(scope, levelValue).asNumber()));
        String message = evaluator.evaluate(scope, (ScriptValue) list.get(1)).asString();
        List arguments;
        if (list.size() == 2) {
            arguments = Collections.emptyList();
        } else {
            ArrayList arrayList = new ArrayList();
            // Capped at index 4, e.g. log(2, "m", a, b, c, d) passes [a, b, c] and drops d
            // unevaluated.
            for (int i = 2; i < Math.min(list.size(), 5); i++) {
                arrayList.add(evaluator.evaluate(scope, (ScriptValue) list.get(i)).asString());
            }
            arguments = arrayList;
        }
        logContext.logger.log(level, message, arguments, this.firstLogOption, this.secondLogOption);
        return undefined;
    }
}
