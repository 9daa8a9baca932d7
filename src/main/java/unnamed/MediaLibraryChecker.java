package unnamed;

/** Tells whether a media3 library is on the class path. */
public class MediaLibraryChecker {
   public static Boolean isAvailable(LibraryType type) {
      try {
         Class.forName(type.className);
         return true;
      } catch (ClassNotFoundException e) {
         return false;
      }
   }
}
