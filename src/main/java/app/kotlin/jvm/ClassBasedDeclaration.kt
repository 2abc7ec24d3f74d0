package app.kotlin.jvm

import kotlin.reflect.KDeclarationContainer

/**
 * Declaration container whose members are backed by a single Java class.
 */
interface ClassBasedDeclaration : KDeclarationContainer {
    /**
     * Java class backing this declaration container.
     */
    val javaClass: Class<*>
}
