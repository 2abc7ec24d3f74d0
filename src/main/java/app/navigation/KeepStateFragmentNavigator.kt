package app.navigation

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

/**
 * A fragment [Navigator] that detaches the current primary navigation [Fragment] and attaches the
 * destination fragment instead of replacing it. A destination fragment is only instantiated when no
 * fragment tagged with the destination id exists yet.
 *
 * Fragment transactions set the destination fragment as primary navigation fragment.
 *
 * @see androidx.navigation.fragment.FragmentNavigator
 * @param context - Context
 * @param fragmentManager - FragmentManager that hosts the navigation destinations
 * @param containerId - Resource id of the container for navigation destinations
 */
@Navigator.Name("keep_state_fragment")
class KeepStateFragmentNavigator(context: Context, fragmentManager: FragmentManager, private val containerId: Int) : FragmentNavigator(context, fragmentManager, containerId) {
    /**
     * FragmentNavigator keeps its own copies private, so the context and manager are stored again
     * here for use in navigate.
     */
    private val context: Context = context
    private val fragmentManager: FragmentManager = fragmentManager

    /**
     * Navigate to a destination
     *
     * The current primary navigation fragment is detached. The destination fragment is attached
     * again if it already exists, otherwise it is instantiated and added to [containerId].
     * It then becomes the primary navigation fragment.
     *
     * @param destination Destination to navigate to
     * @param args Arguments to pass to the destination
     * @param navOptions Additional options for navigation
     * @param navigatorExtras Extras to pass to the Navigator
     * @return the destination if there was no primary navigation fragment before, `null` otherwise.
     */
    override fun navigate(destination: Destination, args: Bundle?,
                          navOptions: NavOptions?, navigatorExtras: Navigator.Extras?): NavDestination? {
        // The destination id is the fragment tag, so every later navigation to the same
        // destination finds the same fragment and keeps its state.
        val tag: String = destination.id.toString()
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        val currentFragment: Fragment? = fragmentManager.primaryNavigationFragment
        if (currentFragment != null) {
            // Detach keeps the fragment and its saved state in the manager and only tears down its
            // view.
            transaction.detach(currentFragment)
        }
        var fragmentToAttach: Fragment? = fragmentManager.findFragmentByTag(tag)
        if (fragmentToAttach == null) {
            val className: String = destination.className
            checkNotNull(className) { "Fragment class was not set" }
            fragmentToAttach = fragmentManager.fragmentFactory.instantiate(context.classLoader, className)
            // Arguments are applied only when the fragment is first created. A fragment that
            // already exists keeps its original arguments.
            fragmentToAttach.arguments = args
            transaction.add(containerId, fragmentToAttach, tag)
        } else {
            transaction.attach(fragmentToAttach)
        }
        transaction.setPrimaryNavigationFragment(fragmentToAttach)
        // Reordering lets the detach and the attach or add run as one optimized change.
        transaction.setReorderingAllowed(true)
        transaction.commit()

        // Only the first navigation, made when there is no primary fragment, returns the
        // destination. Every later switch returns null.
        return if (currentFragment != null) null else destination
    }
}
