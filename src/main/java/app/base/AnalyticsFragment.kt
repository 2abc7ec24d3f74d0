/*
 * Base fragment that logs a screen-view analytics event on every resume, but only when the
 * subclass implements ScreenProvider and returns a non-null screen. It also keeps a view map that
 * is emptied each time the fragment's view is destroyed.
 */
package app.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * Base fragment which sends screen analytics
 */
abstract class AnalyticsFragment : Fragment {
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private val views = mutableMapOf<Int, View>()

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned in onCreate, which always runs before onResume, so the logEvent call there
        // finds it set.
        firebaseAnalytics = Firebase.analytics
    }

    open fun clearViews() {
        views.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onResume() {
        super.onResume()
        (this as? ScreenProvider)?.getScreenInfo()?.let { screen ->
            //Update analytics tracking screen
            firebaseAnalytics.logEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
                    putString(FirebaseAnalytics.Param.SCREEN_NAME, screen.name)
                    // The screen class is the runtime subclass's simple name.
                    putString(FirebaseAnalytics.Param.SCREEN_CLASS, javaClass.simpleName)
                }
            )
        }
    }
}
