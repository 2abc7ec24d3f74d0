package code.common

import java.util.Date
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.providers.TimeProvider

/**
 * The state of the purchase code, or of the parental code when [parental] is set: whether the
 * account has one, and the ban after too many wrong codes, kept on the device until it is lifted.
 */
class CodeRepository(private val navigator: Navigator, private val parental: Boolean = false) {

    /** Reports a ban still in effect with the time left, in ms */
    fun checkBan(onBan: (Long) -> Unit) {
        val liftDate = if (parental) SharedPrefService.readParentalCodeBanLiftDate() else SharedPrefService.readPurchaseCodeBanLiftDate()
        val waitTimeMs = (liftDate?.time ?: 0L) - TimeProvider.currentTimeMillis
        if (waitTimeMs > 0) onBan(waitTimeMs)
    }

    /** Bans the code for [waitTimeMs] from now */
    fun waitFor(waitTimeMs: Long) {
        val liftDate = Date(TimeProvider.currentTimeMillis + waitTimeMs)
        if (parental) SharedPrefService.writeParentalCodeBanLiftDate(liftDate) else SharedPrefService.writePurchaseCodeBanLiftDate(liftDate)
    }

    /** Without a code, the navigator leads to its creation */
    suspend fun checkAvailability() {
        val defined = if (parental) UserRepository.getHasParentalCode() else UserRepository.getHasPurchaseCode()
        if (!defined) navigator.showUndefinedCode()
    }
}
