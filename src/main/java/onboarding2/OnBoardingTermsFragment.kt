/*
 * Onboarding screen that shows the date of the terms from its arguments and handles three buttons.
 * Each click needs the host to be an OnBoardingTermsActivity, whose presenter runs the work.
 * Accepting all terms validates them on the IO dispatcher, invalidates the auth token and tells
 * the presenter's view whether it worked. The settings button asks the presenter for the current
 * term, and the policy button opens the URL from the arguments in another app.
 */
package onboarding2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.URLUtil
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.logError
import messages.showToast
import net.soldenia.android.databinding.FragmentOnboardingTermsBinding
import net.soldenia.android.ui.onboarding.terms.OnBoardingTermsActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.TokenService

class OnBoardingTermsFragment : Fragment(R.layout.fragment_onboarding_terms),
    View.OnClickListener {

    private val binding by viewBinding(FragmentOnboardingTermsBinding::class.java, CreateMethod.BIND)

    companion object {
        private const val TAG = "OnBoardingTermsFragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If there are no arguments or no value under this key, the text is set to null and the
        // label shows nothing.
        binding.termDate.text = arguments?.getString("TERM_DATE_VALUE_ARG")

        binding.acceptAllTermsButton.setOnClickListener(this)
        binding.termsSettingsButton.setOnClickListener(this)
        binding.termsPolicyButton.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        val onBoardingTermsActivity =
            activity as? OnBoardingTermsActivity ?: run {
                logError(
                    TAG,
                    "cannot consume click of view id <${
                        view?.id
                    }> because host is dead => $activity.",
                    null,
                )

                showToast(R.string.error_generic)
                return
            }
        when (view?.id) {
            R.id.button_accept_all_terms -> onBoardingTermsActivity.presenter.let { presenter ->
                presenter.launch {
                    try {
                        withContext(Dispatchers.IO) {
                            // A null result means failure and ends in onError() with no exception.
                            // Any non-null result invalidates the token both here and in takeIf.
                            UserRepository.validateTerms(
                                presenter.token,
                                presenter.terms,
                                true,
                            )?.also {
                                TokenService.oqeeAuthToken.invalidate()
                            }
                        }?.takeIf {
                            TokenService.oqeeAuthToken.invalidate()
                            Log.i("f", "All terms validated, restart")
                            presenter.view.onAllTermsAccepted()
                            // Returning true keeps the value non-null, so the run branch below is
                            // skipped.
                            true
                        } ?: run {
                            presenter.view.onError()
                        }
                    } catch (ex: ApiException) {
                        // Only ApiException is caught here, and other exceptions propagate out of
                        // the coroutine.
                        presenter.view.onError(ex)
                    }
                }
            }
            R.id.button_terms_settings -> {
                onBoardingTermsActivity.presenter.showCurrentTerm()
            }
            R.id.button_terms_policy -> {
                // If the URL is missing or fails URLUtil.isValidUrl, the click does nothing and
                // shows nothing.
                arguments?.getString("URL_POLICY_ARG")?.takeIf {
                    URLUtil.isValidUrl(it)
                }?.let {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                }
            }
            else -> {
                // Any id that matches none of the three buttons is logged by its resource name and
                // reported with a generic error toast.
                logError(
                    TAG,
                    "cannot consume click of view id <${
                        view?.let {
                            resources.getResourceName(
                                it.id,
                            )
                        }
                    }>",
                    null,
                )
                showToast(R.string.error_generic)
            }
        }
    }
}
