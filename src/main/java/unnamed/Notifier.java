package unnamed;

/** Told when observed data has changed or become invalid. */
public interface Notifier {
   void notifyChanged();

   void notifyInvalidated();
}
