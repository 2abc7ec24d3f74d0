/*
 * Sets up the shared purchase-code activity for changing an existing code with an edit navigation
 * graph, title and confirmation message, and gives it its own presenter.
 */
package net.soldenia.android.ui.settings.purchasecode

import net.soldenia.androidmobilf.R
import app.purchasecode.PurchaseCodeBaseActivity
import app.purchasecode.PurchaseCodePresenter

class EditPurchaseCodeActivity : PurchaseCodeBaseActivity() {

    override val navigationResId: Int = R.navigation.edit_purchase_code_nav

    override val titleResId: Int = R.string.activity_edit_purchase_code

    override val successMessageResId: Int = R.string.edit_purchase_code_validate

    private val presenter = PurchaseCodePresenter(this)

    override fun createPresenter() = presenter
}
