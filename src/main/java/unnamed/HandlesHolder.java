package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** The saved-state handles of a StateOwner, by key. */
public final class HandlesHolder {
   public final Map<String, Handle> handleMap = new LinkedHashMap<>();

   /** One handle; its provider gives the state to save. */
   public static final class Handle {
      public BundleProvider savedStateProvider;
   }
}
