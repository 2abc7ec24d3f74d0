/*
 * Hosts a multi-step purchase code flow whose navigation graph is chosen by the subclass and whose
 * screens are PurchaseCodeFragments. verifyCode stores each entered code on the presenter
 * according to the current fragment's step. The confirming step compares the entry with the stored
 * new code and either requests the change or reports a mismatch. Presenter callbacks return
 * through the PurchaseCodeView methods, which reach the current fragment's input and button.
 * Finishing with RESULT_OK signals success, including when a replacement code was created in
 * CreatePurchaseCodeActivity.
 */
package app.purchasecode

import analytics.Screen
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.base.ScreenProvider
import common.CommonUtils
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import code.base.BaseCodeActivity
import messages.ToastUtils
import net.soldenia.android.databinding.ActivityPurchaseCodeBinding
import net.soldenia.android.ui.settings.purchasecode.CreatePurchaseCodeActivity
import net.soldenia.android.ui.settings.purchasecode.PurchaseCodeFragment
import net.soldenia.android.ui.settings.purchasecode.PurchaseCodeStep
import net.soldenia.android.ui.views.ButtonWithSpinner
import net.soldenia.android.ui.views.NumericCodeView
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.ApiException

abstract class PurchaseCodeBaseActivity : BaseCodeActivity<PurchaseCodePresenter>(), PurchaseCodeView,
    ScreenProvider {

    private val binding: ActivityPurchaseCodeBinding by viewBinding(
        ActivityPurchaseCodeBinding::class.java,
        CreateMethod.INFLATE
    )

    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // A new code was created in place of the lost one, which ends this flow as well.
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Navigation graph resource that onCreate sets on the nav host.
     */
    abstract val navigationResId: Int

    @get:StringRes
    abstract val titleResId: Int

    @get:StringRes
    abstract val successMessageResId: Int

    override fun getScreenInfo(): Screen? = null

    override fun showErrorRes(@StringRes stringRes: Int) {
        ToastUtils.showToast(this, stringRes)
        // Unlike request errors, this error ends the flow instead of letting the user retry.
        finish()
    }

    override fun showRequestError(error: ApiException?) {
        ToastUtils.showToast(this, CommonUtils.getErrorStringRes(error))
        // Stops the spinner and plays the input's error animation, leaving the user on the same
        // step to retry.
        getSubmitButton()?.loading = false
        getCodeView()?.playErrorAnimation()
    }

    override fun showCodeMismatch() {
        ToastUtils.showToast(this, R.string.edit_purchase_code_not_matching_error)
        getSubmitButton()?.loading = false
        getCodeView()?.playErrorAnimation()
    }

    override fun onCodeValidated() {
        ToastUtils.showToast(this, successMessageResId)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun navigateToNextStep() {
        findPurchaseCodeFragment()?.let { fragment ->
            fragment.step.nextNavActionId?.let { navActionId ->
                fragment.findNavController().navigate(navActionId)
            }
        }
    }

    override fun focusCodeInput() {
        // Focus is requested in a posted runnable. The view is looked up again inside it because
        // the displayed fragment may have changed by then.
        getCodeView()?.post {
            getCodeView()?.requestFocus()
        }
    }

    override fun getCodeView(): NumericCodeView? =
        findPurchaseCodeFragment()?.binding?.inputCode

    override fun getSubmitButton(): ButtonWithSpinner? =
        findPurchaseCodeFragment()?.binding?.validateButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.apply {
            title = getText(titleResId)
            setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }
        // The graph is set after setContentView, because the nav host is found in the inflated
        // layout.
        findNavHostFragment()?.findNavController()?.setGraph(navigationResId, null)
        createPresenter()?.checkCodeAvailability()
    }

    override fun verifyCode(code: String) {
        // With no current PurchaseCodeFragment, the entered code is dropped.
        findPurchaseCodeFragment()?.step?.let { step ->
            when (step) {
                PurchaseCodeStep.EDIT_STEP_1 -> {
                    // Example: in the edit flow, step 1 stores the current code, step 2 the new
                    // one, and step 3 must repeat it. Only steps 1 and 2 fall through to
                    // navigateToNextStep.
                    createPresenter()?.oldCode = code
                }
                PurchaseCodeStep.EDIT_STEP_2, PurchaseCodeStep.CREATE_STEP_1 -> {
                    createPresenter()?.newCode = code
                }
                PurchaseCodeStep.EDIT_STEP_3, PurchaseCodeStep.CREATE_STEP_2 -> {
                    // A null newCode never equals the non-null entered code, so that case counts
                    // as a mismatch.
                    val newCode = createPresenter()?.newCode
                    if (newCode == code) {
                        createPresenter()?.requestChangeCode()
                        return
                    } else {
                        showCodeMismatch()
                        return
                    }
                }
            }
            navigateToNextStep()
        }
    }

    override fun launchCreateActivity() {
        // Skipped when already in the create activity, so that activity never launches itself.
        if (this !is CreatePurchaseCodeActivity) {
            resultLauncher.launch(Intent(this, CreatePurchaseCodeActivity::class.java))
        }
    }

    private fun findNavHostFragment(): NavHostFragment? {
        return supportFragmentManager.findFragmentById(R.id.purchase_code_fragment_container) as? NavHostFragment
    }

    private fun findPurchaseCodeFragment(): PurchaseCodeFragment? {
        // The last child of the nav host's fragment manager is taken as the displayed step. The
        // result is null if that fragment is not a PurchaseCodeFragment.
        return findNavHostFragment()?.childFragmentManager?.fragments?.lastOrNull() as? PurchaseCodeFragment
    }
}
