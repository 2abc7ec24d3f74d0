package app.kotlin.jvm

import app.reflect.DeclarationContainer

/**
 * Declaration container whose members are backed by a single Java class.
 */
interface ClassBasedDeclaration : DeclarationContainer {
    /**
     * Java class backing this declaration container.
     */
    val javaClass: Class<*>
}
