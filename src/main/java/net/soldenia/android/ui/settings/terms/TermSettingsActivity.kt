/*
 * Shows the list for one legal term inside a settings sheet, taking the term from the
 * CURRENT_TERM_KEY intent extra. onCreate sets the layout and adds a TermListFragment for the
 * term. Presenter callbacks toggle the loading indicator, report errors as toasts, or finish with
 * RESULT_OK once validated. Each resume logs an analytics screen view named after the term.
 */
package net.soldenia.android.ui.settings.terms

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import common.CommonUtils
import app.terms.TermListFragment
import app.terms.TermSettingsPresenter
import app.terms.TermSettingsView
import app.base.PresenterSheetFragment
import analytics.DetailsScreen
import net.soldenia.android.databinding.ActivityTermSettingsBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import messages.ToastUtils
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Term
import net.soldenia.androidmobilf.R

class TermSettingsActivity : PresenterSheetFragment<TermSettingsPresenter>(), TermSettingsView {
    /**
     * BIND mode binds to the layout set in onCreate, so binding is usable only after
     * setContentView has run.
     */
    private val binding by viewBinding(ActivityTermSettingsBinding::class.java, CreateMethod.BIND)


    private var viewModel = TermSettingsPresenter(this)

    override fun createPresenter(): TermSettingsPresenter {
        return viewModel
    }

    override fun setLoading(loading: Boolean) {
        binding.termSettingsLoading.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun onValidated() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The error may be null. The toast text comes from CommonUtils, and the screen stays open.
     */
    override fun onError(e: ApiException?) {
        ToastUtils.showToast(this, CommonUtils.getErrorStringRes(e))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = Firebase.analytics
        setContentView(R.layout.activity_term_settings)
        // With no term in the intent, no fragment is added and the container stays empty.
        val currentTerm =
            (intent.getParcelableExtra<Term>("CURRENT_TERM_KEY") as Term?)
        if (currentTerm != null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.termSettingsHostFragment,
                    TermListFragment.newInstance(currentTerm, false)
                )
                .commit()
        }
    }

    /**
     * Fires on every resume, not just the first display, and only when both the term and its name
     * exist. For a term named privacy, the screen name is legals_privacy.
     */
    override fun onResume() {
        super.onResume()
        (intent.getParcelableExtra<Term>("CURRENT_TERM_KEY") as Term?)?.let { term ->
            term.name?.let { name ->
                firebaseAnalytics.logEvent(
                    "screen_view",
                    bundleOf(Pair("screen_name", "legals_$name"), Pair("screen_class", DetailsScreen::class.java.simpleName))
                )
            }
        }
    }
}
