/*
 * Property read through a receiver of type T; it and its getter are one-argument functions.
 */
package app.reflect

public interface ExtensionProperty<T, out V> : PropertyDescriptor<V>, Function1<T, V> {

    public val getter: ExtensionGetter<T, V>

    public interface ExtensionGetter<T, out V> : PropertyDescriptor.PropertyAccessor<V>, Function1<T, V>
}
