/*
 * Bundles the collaborators handed to player and probe jobs as public mutable fields; sourceConfig
 * and syncConfig are two separate ConfigHolder slots.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/** The collaborators of the player and probe jobs. */
public class PlayerComponents {
   public ConfigHolder sourceConfig;
   public PlaybackConfig playbackConfig;
   public ApiResolver apiResolver;
   public ResponseValidator validator;
   public ResultDispatcher dispatcher;
   public TypedHolder threadHelper;
   public ThreadFactory threadFactory;
   public AppContext appContext;
   public ConfigHolder syncConfig;
   public Object sampler;
}
