/*
 * Describes an invokable member by its signature and modifier flags. It is invoked with positional
 * arguments through call, or with a map through callBy.
 */
package app.reflect

public interface Callable<out R> : Annotated {

    public val parameters: List<Any>
    public val returnType: Type
    public val typeParameters: List<Any>
    public val visibility: Visibility?
    public val isFinal: Boolean
    public val isOpen: Boolean
    public val isAbstract: Boolean

    public val isSuspend: Boolean

    public fun call(vararg args: Any?): R
    public fun callBy(args: Map<Any, Any?>): R
}
