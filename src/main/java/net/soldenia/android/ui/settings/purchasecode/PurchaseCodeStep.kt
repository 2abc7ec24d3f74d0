/*
 * Lists the steps of the edit and create purchase-code flows. Each step has a title and, on every
 * step but the last, the navigation action that leads to the next step.
 */
package net.soldenia.android.ui.settings.purchasecode

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import net.soldenia.androidmobilf.R

/**
 * A null nextNavActionId marks a final confirmation step, EDIT_STEP_3 or CREATE_STEP_2.
 */
enum class PurchaseCodeStep(@StringRes val titleResId: Int, @IdRes val nextNavActionId: Int? = null) {
    EDIT_STEP_1(R.string.edit_purchase_code_actual_title, R.id.action_edit_purchase_code_actual_to_edit_purchase_code_new),
    EDIT_STEP_2(R.string.edit_purchase_code_new_title, R.id.action_edit_purchase_code_new_to_edit_purchase_code_new_confirmation),
    EDIT_STEP_3(R.string.edit_purchase_code_new_confirmation_title),
    CREATE_STEP_1(R.string.edit_purchase_code_new_title, R.id.action_creation_to_creation_confirmation),
    CREATE_STEP_2(R.string.edit_purchase_code_new_confirmation_title)
}
