/*
 * Readable property adding a Setter, a Unit-returning function taking one V.
 */
package app.reflect

public interface WritableProperty<V> : ValueProperty<V>, PropertyDescriptor<V> {
    public val setter: Setter<V>

    public interface Setter<V> : UnitFunction<V>, Function1<V, Unit>
}
