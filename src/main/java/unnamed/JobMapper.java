package unnamed;

/** Maps the assistant's jobs, and trigger types to the registration group they share. */
public class JobMapper {
   public JobMapper(int kind) {
   }

   /** Types with the same first word (POWER_, SCREEN_, WIFI_, ...) share one registration. */
   public static Object groupFor(TriggerType type) {
      String name = type.name();
      return name.substring(0, name.indexOf('_'));
   }
}
