/*
 * Sets up the shared purchase-code activity for code creation with a create navigation graph,
 * title and success message, and gives it its own PurchaseCodePresenter. createIntent builds the
 * intent that opens it.
 */
package net.soldenia.android.ui.settings.purchasecode

import android.content.Context
import android.content.Intent
import net.soldenia.androidmobilf.R
import app.purchasecode.PurchaseCodeBaseActivity
import app.purchasecode.PurchaseCodePresenter

class CreatePurchaseCodeActivity : PurchaseCodeBaseActivity() {

    companion object {
        /**
         * Carries no extras; the flow depends only on the resources below.
         */
        fun createIntent(context: Context): Intent = Intent(context, CreatePurchaseCodeActivity::class.java)
    }

    override val navigationResId: Int = R.navigation.create_purchase_code_nav

    override val titleResId: Int = R.string.activity_create_purchase_code

    override val successMessageResId: Int = R.string.create_purchase_code_success

    private val presenter = PurchaseCodePresenter(this)

    override fun createPresenter() = presenter
}
