/*
 * Buffer of a given capacity that also carries a settable timestamp.
 */
package unnamed;

public class TimedBuffer extends BaseBuffer {

    public long timestamp;

    public TimedBuffer(int capacity) {
        super(capacity);
    }

}
