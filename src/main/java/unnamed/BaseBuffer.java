package unnamed;

/** Base of a media data buffer of a given capacity; nothing reads its data, so it keeps none. */
public class BaseBuffer {
   public BaseBuffer(int capacity) {
   }
}
