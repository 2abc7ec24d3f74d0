/*
 * Property without a receiver, read through get, its Getter, or by invoking it as a Function0.
 */
package app.reflect

public interface ValueProperty<out V> : PropertyDescriptor<V>, Function0<V> {

    public fun get(): V

    public val delegate: Any?
    public val getter: Getter<V>

    public interface Getter<V> : PropertyDescriptor.PropertyAccessor<V>, Function0<V>
}
