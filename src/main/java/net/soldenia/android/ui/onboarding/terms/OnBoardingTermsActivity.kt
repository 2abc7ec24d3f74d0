/*
 * Reads a MissingTermsError from the launching intent, hands it to TermsPresenter, and turns the
 * presenter's view callbacks into fragment changes in one container. The policy fragment is added
 * first as the base layer, and each selected term replaces the container with a back-stack entry.
 * A back press lowers the presenter's index before the default back handling, so the index follows
 * the fragment stack. When every term is accepted the app restarts into MainActivity, and errors
 * become toasts.
 */
package net.soldenia.android.ui.onboarding.terms

import analytics.Screen
import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.base.PresenterSheetFragment
import app.base.ScreenProvider
import messages.showToast
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.MissingTermsError
import net.soldenia.core.repository.model.Term
import onboarding2.OnBoardingTermsFragment
import onboarding2.TermsPresenter
import onboarding2.TermsView
import app.terms.TermListFragment
import common.CommonUtils.Companion.getErrorStringRes
import net.soldenia.android.ui.main.MainActivity

/**
 * OnBoarding terms activity
 * Used to validate terms
 */
class OnBoardingTermsActivity : PresenterSheetFragment<TermsPresenter>(), TermsView, ScreenProvider {
    override fun getScreenInfo(): Screen = Screen.ONBOARDING_LEGALS

    /**
     * Built once, bound to this view. The setter is private, and createPresenter returns this same
     * instance.
     */
    var presenter: TermsPresenter = TermsPresenter(this)
        private set

    override fun createPresenter() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_onboarding_terms)

        val termsToProcess = intent.getParcelableExtra<MissingTermsError>(TERMS_TO_VALIDATE_KEY)
        Log.d("OnBoardingTermsActivity", "onCreate with terms needed: $termsToProcess")
        // When the extra is missing, onError(null) shows the error toast for a null exception. The
        // activity stays open on its bare layout.
        termsToProcess?.let { presenter.requestTerms(it) } ?: onError(null)
    }

    override fun showTermsDialog(policyUrl: String, termDate: String) {
        // Display the terms policy in this container
        supportFragmentManager.commit {
            // Uses add with no back-stack entry, so this fragment stays under the term fragments
            // that are stacked later.
            add(
                R.id.onBoardingTermsContainer,
                OnBoardingTermsFragment().apply {
                    arguments = bundleOf(
                        "URL_POLICY_ARG" to policyUrl,
                        "TERM_DATE_VALUE_ARG" to termDate,
                    )
                },
            )
        }
    }

    override fun onTermSelected(term: Term) {
        // Display a dedicated fragment for this term
        supportFragmentManager.commit(allowStateLoss = false) {
            addToBackStack(null)
            // The back-stack entry lets a back press pop to the previous screen, and onBackPressed
            // lowers the presenter index to match.
            replace(R.id.onBoardingTermsContainer, TermListFragment.newInstance(term, true))
        }
    }

    override fun onBackPressed() {
        // Go to previous term
        if (presenter.index > 0) {
            presenter.index--
        }

        // And do the regular back press
        super.onBackPressed()
    }

    override fun onAllTermsAccepted() {
        MainActivity.restartToMainActivity(this)
    }

    override fun onError(e: ApiException?) {
        showToast(getErrorStringRes(e))
    }

    // For MissingTermsError
    private companion object {
        /**
         * Name of the intent extra read in onCreate. Because the companion is private, code
         * outside this class cannot reference the constant.
         */
        const val TERMS_TO_VALIDATE_KEY = "TERMS_TO_VALIDATE_KEY"
    }
}
