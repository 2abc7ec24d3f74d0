package code.common

import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.providers.TimeProvider

/**
 * State of a code screen: the ban after too many wrong codes, kept on the device until it is
 * lifted, and whether the account has a code of the screen's kind: the purchase code, or the
 * parental code when [parental] is set.
 */
class CodeRepository(private val view: ProgressView, private val parental: Boolean = false) {
    /**
     * Reports the time left of a ban still in effect.
     */
    fun checkBan(onBan: (Long) -> Unit) {
        val liftDate = if (parental) SharedPrefService.readParentalCodeBanLiftDate() else SharedPrefService.readPurchaseCodeBanLiftDate()
        val left = (liftDate?.time ?: 0L) - TimeProvider.currentTimeMillis
        if (left > 0) onBan(left)
    }

    /**
     * Starts a ban of waitTimeMs; it outlives the screen, which is recreated when it ends.
     */
    fun waitFor(waitTimeMs: Long) {
        val liftDate = Date(TimeProvider.currentTimeMillis + waitTimeMs)
        if (parental) SharedPrefService.writeParentalCodeBanLiftDate(liftDate) else SharedPrefService.writePurchaseCodeBanLiftDate(liftDate)
    }

    /**
     * The input is focused when the account has the code; otherwise one is created first.
     */
    suspend fun checkAvailability() {
        val hasCode = withContext(Dispatchers.IO) {
            if (parental) UserRepository.getHasParentalCode() else UserRepository.getHasPurchaseCode()
        }
        if (hasCode) view.focusCodeInput() else view.launchCreateActivity()
    }
}
