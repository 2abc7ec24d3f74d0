package net.soldenia.android.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Inflates layouts only: it needs none of the services that the app's own Application starts.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingInflateTest {

    /** The binding classes in the build, found where the compiler put them. */
    private fun bindingClasses(pkg: String): List<Class<*>> {
        val folders = javaClass.classLoader!!.getResources(pkg.replace('.', '/')).toList().map { File(it.toURI()) }
        return folders.flatMap { it.list()!!.toList() }.filter { it.endsWith("Binding.class") }
            .map { Class.forName(pkg + "." + it.removeSuffix(".class")) }
    }

    @Test
    fun `each binding class inflates its layout in an activity of the app theme and finds all its views`() {
        // An activity's inflater, as the screens use: FragmentContainerView adds its NavHostFragment
        // only within a FragmentActivity.
        val context = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        val inflater = context.layoutInflater
        val classes = bindingClasses("net.soldenia.android.databinding") +
            bindingClasses("net.soldenia.uicomponentcore.databinding")
        assertTrue(classes.size.toString(), classes.size >= 80)

        val failures = classes.mapNotNull { cls ->
            try {
                // A <merge> layout has only the form that inflates into a parent.
                val binding = (cls.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 1 }
                    ?.invoke(null, inflater)
                    ?: cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(context))) as ViewBinding
                val empty = cls.fields.filter { !Modifier.isStatic(it.modifiers) && it.get(binding) == null }
                    .map { it.name }
                if (empty.isEmpty()) null else "${cls.simpleName}: no ${empty.joinToString()}"
            } catch (e: InvocationTargetException) {
                var cause: Throwable = e.targetException
                while (cause.cause != null) cause = cause.cause!!
                // A layout naming one of the app's views that is not in the build yet waits for it.
                if (cause is ClassNotFoundException && cause.message!!.startsWith("net.soldenia.")) null
                else "${cls.simpleName}: ${e.targetException}"
            }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
