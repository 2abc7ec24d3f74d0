package net.soldenia.android.ui.settings.purchasecode

import analytics.Screen
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.base.AnalyticsFragment
import app.base.ScreenProvider
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.android.databinding.FragmentPurchaseCodeBinding
import net.soldenia.androidmobilf.R
import app.purchasecode.PurchaseCodeBaseActivity

class PurchaseCodeFragment : AnalyticsFragment(R.layout.fragment_purchase_code), ScreenProvider {

    private val binding: FragmentPurchaseCodeBinding by viewBinding()

    /**
     * A missing or wrongly typed STEP_KEY argument falls back to EDIT_STEP_1.
     */
    private val step: PurchaseCodeStep
        get() {
            return arguments?.getSerializable("STEP_KEY") as? PurchaseCodeStep
                ?: PurchaseCodeStep.EDIT_STEP_1
        }

    /**
     * Only edit steps map to a screen; create steps report none. Lazy, so the step is read once.
     */
    private val actionLazy by lazy {
        when (step) {
            PurchaseCodeStep.EDIT_STEP_1 -> Screen.UPDATE_PURCHASED_CODE_1
            PurchaseCodeStep.EDIT_STEP_2 -> Screen.UPDATE_PURCHASED_CODE_2
            PurchaseCodeStep.EDIT_STEP_3 -> Screen.UPDATE_PURCHASED_CODE_3
            else -> null
        }
    }

    override fun getScreenInfo(): Screen? = actionLazy

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            titleText.setText(step.titleResId)
            backButton.setOnClickListener {
                clearAndPopBackstack()
            }
            validateButton.setOnClickListener {
                submitCode()
            }
            // Filling the code submits it without tapping validate.
            inputCode.setCodeCompleteCallback {
                submitCode()
            }
            // Posted so focus is requested once the view is attached.
            inputCode.post {
                inputCode.requestFocus()
            }
            // The create flow has no existing code that could be lost.
            if (step == PurchaseCodeStep.CREATE_STEP_1 || step == PurchaseCodeStep.CREATE_STEP_2) {
                // hide lost, only for edit
                lostText.isVisible = false
            } else {
                lostText.setOnClickListener {
                    sendEventAction(Screen.UPDATE_PURCHASED_CODE_LOST.title)
                    (activity as PurchaseCodeBaseActivity).sendLostCode()
                }
            }
        }
    }

    private fun submitCode() {
        val code = binding.inputCode.code
        // Only the final step of each flow shows the loader; earlier steps move straight on.
        if (step == PurchaseCodeStep.CREATE_STEP_2 || step == PurchaseCodeStep.EDIT_STEP_3) {
            // verify if its last/confirmation step so we can loader
            binding.validateButton.isLoading = true
        }
        (activity as? PurchaseCodeBaseActivity)?.verifyCode(code)
    }
}
