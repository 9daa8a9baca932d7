package unnamed;

/**
 * Holder for the animation settings AnimatedViewHolder shares between its bars.
 */
public class Interpolation {
}
