package unnamed;

/** A JSON mapper that reports its errors; the int names the role (3 HMAC header, 9 speed-test config, 7 schedule). */
public class ConfigMapper {
   public final ErrorReporter errorReporter;

   public ConfigMapper(ErrorReporter errorReporter, int kind) {
      this.errorReporter = errorReporter;
   }
}
