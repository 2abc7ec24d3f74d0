package app.reflect

/**
 * Represents a Kotlin function with return type of [Unit].
 */
public interface UnitFunction<in V> : Function<Unit>
