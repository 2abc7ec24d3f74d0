/*
 * Callable describing a property, with const and lateinit flags; its accessors are Functions.
 */
package app.reflect

public interface PropertyDescriptor<out V> : Callable<V> {

    public val isConst: Boolean

    public val isLateinit: Boolean

    public interface PropertyAccessor<out V> : Function<V>
}
