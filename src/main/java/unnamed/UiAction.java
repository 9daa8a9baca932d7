package unnamed;

/** Base of the actions that the UI sends. */
public abstract class UiAction {
}
