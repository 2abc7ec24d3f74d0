/*
 * Keeps one wrapper and one inflater per binding class, so each is created only on the first
 * request for that class. Inflaters call the class's static inflate method through reflection. The
 * three-argument form is preferred, and the two-argument form is the fallback.
 */
package app.kotlin.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import bindings.LayoutBinding

/**
 * @suppress Caches [LayoutBinding] wrappers and inflaters.
 */
object ViewBindingCache {
    /**
     * Plain mutable maps with no locking; concurrent first requests for the same class could build
     * it twice.
     */
    @JvmField
    val wrappers = mutableMapOf<Class<out LayoutBinding>, ViewBindingWrapper<*>>()

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <VB : LayoutBinding> getViewBindingWrapper(viewBindingClass: Class<VB>): ViewBindingWrapper<VB> =
        (wrappers.getOrPut(viewBindingClass) { ViewBindingWrapper(viewBindingClass) }) as ViewBindingWrapper<VB>

    @JvmField
    val inflaters = mutableMapOf<Class<out LayoutBinding>, ViewBindingInflater<*>>()

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <VB : LayoutBinding> getViewBindingInflater(viewBindingClass: Class<VB>): ViewBindingInflater<VB> =
        (inflaters.getOrPut(viewBindingClass) {
            // Nothing is stored when the factory throws, so a class without any inflate method
            // fails again on every request.
            try {
                MethodInflater(viewBindingClass.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType))
            } catch (e: NoSuchMethodException) {
                // Reached only when the three-argument inflate is absent. If this lookup also
                // fails, its NoSuchMethodException reaches the caller.
                LegacyMethodInflater(viewBindingClass.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java))
            }
        }) as ViewBindingInflater<VB>

}
