/*
 * Hosts the app's main navigation: a NavHostFragment driven by a bottom navigation bar, with a
 * KeepStateFragmentNavigator registered before the home graph is set. onCreate first sends users
 * who must pick a profile to profile selection and stops there. Back presses go to the current
 * fragment first, then switch to the live tab, and only leave from the live tab. Companion helpers
 * restart the app into this activity or ask it to open the library tab through a SHOW_TAB_REQUEST
 * extra that onNewIntent reads, and a session restart launches the app review coroutine on the
 * presenter's default dispatcher.
 */
package net.soldenia.android.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import app.base.PresenterSheetFragment
import app.base2.ViewCacheFragment
import app.launch.DispatcherContext
import app.launch.appReviewCoroutine
import app.navigation.KeepStateFragmentNavigator
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import net.soldenia.android.databinding.ActivityMainBinding
import net.soldenia.android.ui.onboarding.SelectStartProfileActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.services.SharedPrefService

open class MainActivity : PresenterSheetFragment<DispatcherContext>() {

    /**
     * With CreateMethod.BIND the binding attaches to the view set by setContentView, so it can
     * only be used after that call in onCreate.
     */
    protected val binding by viewBinding(ActivityMainBinding::class.java, CreateMethod.BIND)

    private var presenter = DispatcherContext()

    override fun createPresenter() = presenter

    private val navHostFragment: NavHostFragment
        get() = supportFragmentManager.findFragmentById(R.id.activity_main_fragment) as NavHostFragment

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        val currentFragments = navHostFragment.childFragmentManager.fragments
        // The last child fragment of the host is taken as the visible one; with no children this
        // is null and back handling falls through to the tab logic.
        val fragment = currentFragments.lastOrNull()
        if (fragment is ViewCacheFragment<*> && fragment.allowsBackPress()) {
            // The current fragment is swallowing back events
            return
        }

        // From any other tab, back returns to the live tab instead of closing. Example: on
        // library, the first back selects live and a second back calls super.
        if (binding.mainBottomNavigation.selectedItemId != R.id.main_menu_live) {
            binding.mainBottomNavigation.selectedItemId = R.id.main_menu_live
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Don't start MainActivity if users need to select a profile
        if (SharedPrefService.readIsNeedSelectProfile()) {
            startActivity(SelectStartProfileActivity.createIntent(this))
            finish()
            return
        }

        setContentView(R.layout.activity_main)

        val navController = navHostFragment.navController
        // The navigator is added before setGraph, because setting the graph looks up a navigator
        // for each destination in it.
        val navigator = KeepStateFragmentNavigator(this, navHostFragment.childFragmentManager, R.id.activity_main_fragment)
        navController.navigatorProvider.addNavigator(navigator)

        navController.setGraph(R.navigation.home_nav_graph, null)

        val navigationBar = binding.mainBottomNavigation
        // Links the bar and the controller, so choosing a tab navigates and changing
        // selectedItemId elsewhere also navigates.
        navigationBar.setupWithNavController(navController)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Switch to the tab requested by the intent, if any
        val extras = (intent ?: this.intent)?.extras ?: return
        extras["SHOW_TAB_REQUEST"]?.let {
            // Only an Int value is used as a menu item id; any other type is ignored.
            if (it is Int) {
                binding.mainBottomNavigation.selectedItemId = it
            }
        }
    }

    override fun onSessionRestarted() {
        // Runs on every session restart, on the presenter's defaultDispatcher, with this activity
        // passed to appReviewCoroutine.
        presenter.launch(presenter.defaultDispatcher) {
            appReviewCoroutine(this@MainActivity)
        }
    }

    companion object {
        @JvmStatic
        fun restartToMainActivity(activity: Activity) {
            val intent = Intent(activity, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
            activity.finish()
        }

        @JvmStatic
        inline fun openLibraryTab(context: Context){
            // onCreate never reads SHOW_TAB_REQUEST, so the tab only switches when an existing
            // MainActivity receives this intent through onNewIntent.
            val newIntent = Intent(context, MainActivity::class.java)
            newIntent.putExtra("SHOW_TAB_REQUEST", R.id.main_menu_library)
            context.startActivity(newIntent)
        }
    }
}
