package unnamed;

/** A component of a measurement host. */
public abstract class BaseComponent {
   public final ComponentHost host;

   public BaseComponent(ComponentHost host) {
      this.host = host;
   }
}
