package app.kotlin.jvm

/**
 * Declaration container backed by a plain Java class, without Kotlin reflection support.
 */
internal class ClassReferenceImpl(private val jClass: Class<*>, moduleName: String) : ClassBasedDeclaration {
    override val javaClass: Class<*>
        get() = jClass

    /**
     * Two references are equal exactly when they wrap the same Java class, whatever the module
     * name.
     */
    override fun equals(other: Any?): Boolean = other is ClassReferenceImpl && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = jClass.toString() + " (Kotlin reflection is not available)"
}
