/*
 * Callable that is also a Kotlin function type, with flags for function modifiers such as inline
 * and infix.
 */
package app.reflect

public interface Function<out R> : Callable<R>, kotlin.Function<R> {

    public val isInline: Boolean

    public override val isSuspend: Boolean

    public val isExternal: Boolean

    public val isOperator: Boolean

    public val isInfix: Boolean
}
