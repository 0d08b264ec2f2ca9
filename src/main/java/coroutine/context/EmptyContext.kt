package coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

// Context element that carries a single value under its own key; fold, get, minusKey
// and plus keep the default element behaviour.
class EmptyContext : CoroutineContext.Element {

    /**
     * The companion object is the key, so context[EmptyContext] looks up this element.
     */
    companion object Key : CoroutineContext.Key<EmptyContext>

    override val key: CoroutineContext.Key<EmptyContext>
        get() = EmptyContext

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var delegate: CoroutineDispatcher
}
