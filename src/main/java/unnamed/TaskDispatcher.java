package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

/** Base of the dispatchers that run queued tasks. */
public abstract class TaskDispatcher extends CoroutineDispatcher {
}
