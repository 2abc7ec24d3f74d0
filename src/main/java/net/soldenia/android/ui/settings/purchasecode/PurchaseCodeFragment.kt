/*
 * Shows one step of a purchase-code flow, chosen by the serialized step in its arguments. The
 * entered code goes to the host activity's verifyCode either from the validate button or as soon
 * as the input reports it is complete. Edit steps report an analytics screen and offer a lost-code
 * link that starts the create flow. Create steps report no screen and hide the link.
 */
package net.soldenia.android.ui.settings.purchasecode

import analytics.Screen
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ui.listener.ClickDispatcher
import android.view.View
import androidx.core.view.isVisible
import app.base.AnalyticsFragment
import app.base.ScreenProvider
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.android.databinding.FragmentPurchaseCodeBinding
import net.soldenia.androidmobilf.R
import app.purchasecode.PurchaseCodeBaseActivity

class PurchaseCodeFragment : AnalyticsFragment(R.layout.fragment_purchase_code), ScreenProvider {

    val binding: FragmentPurchaseCodeBinding by viewBinding()

    val step: PurchaseCodeStep
        get() {
            // Read again on every access. A missing argument, or one of another type, falls back
            // to EDIT_STEP_1.
            return arguments?.getSerializable("STEP_KEY") as? PurchaseCodeStep
                ?: PurchaseCodeStep.EDIT_STEP_1
        }

    /**
     * Worked out once, on first use. CREATE_STEP_1 and CREATE_STEP_2 map to null.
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
            title.setText(step.titleResId)
            // Back goes to the previous step, or leaves the flow from the first one.
            backButton.setOnClickListener(ClickDispatcher(this@PurchaseCodeFragment, 15))
            validateButton.setOnClickListener {
                submitCode()
            }
            inputCode.codeCompleteCallback = {
                submitCode()
            }
            // Deferred with post until the view is attached, so the focus request can take effect.
            inputCode.post {
                inputCode.requestFocus()
            }
            if (step == PurchaseCodeStep.CREATE_STEP_1 || step == PurchaseCodeStep.CREATE_STEP_2) {
                // hide lost, only for edit
                lostCode.isVisible = false
            } else {
                lostCode.setOnClickListener {
                    // Logged by hand before the create flow is launched.
                    sendEventAction(Screen.UPDATE_PURCHASED_CODE_LOST.value)
                    (activity as PurchaseCodeBaseActivity).launchCreateActivity()
                }
            }
        }
    }

    private fun submitCode() {
        val code = binding.inputCode.code
        // Only the confirmation steps, CREATE_STEP_2 and EDIT_STEP_3, show the loader; earlier
        // steps submit without it.
        if (step == PurchaseCodeStep.CREATE_STEP_2 || step == PurchaseCodeStep.EDIT_STEP_3) {
            // verify if its last/confirmation step so we can loader
            binding.validateButton.loading = true
        }
        (activity as? PurchaseCodeBaseActivity)?.verifyCode(code)
    }

    /**
     * Reports the given screen as viewed.
     */
    private fun sendEventAction(screenName: String) {
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        })
    }
}
