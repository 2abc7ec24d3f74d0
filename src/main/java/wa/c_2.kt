package wa

internal abstract class c_2(
    completion: ua.d_2<Any?>?,
    private val _context: ua.f_2?
) : a_2(completion) {
    constructor(completion: ua.d_2<Any?>?) : this(completion, completion?.context)

    @Transient
    private var intercepted: ua.d_2<Any?>? = null

    /**
     * The interceptor lookup runs only once, and its result, or this object when there is no
     * interceptor, is cached.
     */
    fun intercepted(): ua.d_2<Any?> =
        intercepted
            ?: (context[ua.e_2.a_2.r]?.v(this) ?: this)
                .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        // Only a wrapped continuation that differs from this one goes back to the interceptor.
        if (intercepted != null && intercepted !== this) {
            context[ua.e_2.a_2.r]!!.l(intercepted)
        }
        this.intercepted = b_2.r
    }

    /**
     * Throws if the object was built without a context.
     */
    override val context: ua.f_2
        get() = _context!!
}
