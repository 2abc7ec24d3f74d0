package checker

import app.ui.clicks.OfferDetailsView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.UserRepository

/**
 * A purchase needs the purchase code: the view asks for it when the account has one, or has one
 * created first.
 */
class CodeChecker(private val view: OfferDetailsView) {
    suspend fun check() {
        val hasPurchaseCode = withContext(Dispatchers.IO) { UserRepository.getHasPurchaseCode() }
        if (hasPurchaseCode) view.onPurchaseCodeAvailable() else view.openCreatePurchaseCode()
    }
}
