/*
 * Abstract listener for progress counts, an error code and completion.
 */
package unnamed;

public abstract class Callback {

    public abstract void onProgress(int progress, int itemCount);

    public abstract void onError(int code);

    public abstract void onFinished();
}
