/*
 * Holds a replaceable, volatile provider defaulting to Defaults.INSTANCE, plus a shared lock.
 */
package unnamed;

public abstract class Singletons {
    public static volatile Provider factory = Defaults.INSTANCE;
    public static final Object lock = new Object();
}
