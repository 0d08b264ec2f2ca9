package coroutine.context

import kotlin.coroutines.CoroutineContext
import uce94uc6b4uc6b4uce74uce94ud2b8.ud2b8uce94uce94zuce94uc6b4ud2b8.uce94uce94uce94ud2b8ud2b8uce74_2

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
    lateinit var delegate: uce94uce94uce94ud2b8ud2b8uce74_2
}
