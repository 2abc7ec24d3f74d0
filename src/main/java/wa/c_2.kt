/*
 * Continuation base that keeps an explicit coroutine context and lazily caches an intercepted
 * version of itself. intercepted() asks the context's ContinuationInterceptor once and reuses the
 * result. releaseIntercepted hands a wrapped instance back to that interceptor, then replaces the
 * cache with b_2.r.
 */
package wa

internal abstract class c_2(
    completion: kotlin.coroutines.Continuation<Any?>?,
    private val _context: kotlin.coroutines.CoroutineContext?
) : a_2(completion) {
    constructor(completion: kotlin.coroutines.Continuation<Any?>?) : this(completion, completion?.context)

    @Transient
    private var intercepted: kotlin.coroutines.Continuation<Any?>? = null

    fun intercepted(): kotlin.coroutines.Continuation<Any?> =
        intercepted
            ?: (context[kotlin.coroutines.ContinuationInterceptor.Key]?.interceptContinuation(this) ?: this)
                .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        // Nothing is released when no interceptor wrapped this instance, since the cache then
        // holds this itself.
        if (intercepted != null && intercepted !== this) {
            context[kotlin.coroutines.ContinuationInterceptor.Key]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = b_2.r
    }

    /**
     * Throws NullPointerException when built with a null context, for example from a null
     * completion.
     */
    override val context: kotlin.coroutines.CoroutineContext
        get() = _context!!
}
