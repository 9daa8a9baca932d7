package unnamed;

/** Looks a JobType up by its exact name. */
public final class JobTypeParser {
   public static JobType fromName(String name) {
      for (JobType type : JobType.values()) {
         if (type.name().equals(name)) {
            return type;
         }
      }
      return null;
   }
}
