package code.common

import android.os.SystemClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.UserRepository

/**
 * State of a code screen: the ban after too many wrong codes, and whether a purchase code exists.
 */
class CodeRepository(private val view: ProgressView) {
    /**
     * Reports the time left of a ban still in effect.
     */
    fun checkBan(onBan: (Long) -> Unit) {
        val left = bannedUntil - SystemClock.elapsedRealtime()
        if (left > 0) onBan(left)
    }

    /**
     * Starts a ban of waitTimeMs; it outlives the screen, which is recreated when it ends.
     */
    fun waitFor(waitTimeMs: Long) {
        bannedUntil = SystemClock.elapsedRealtime() + waitTimeMs
    }

    /**
     * The input is focused when the account has a purchase code; otherwise one is created first.
     */
    suspend fun checkAvailability() {
        val hasPurchaseCode = withContext(Dispatchers.IO) { UserRepository.getHasPurchaseCode() }
        if (hasPurchaseCode) view.focusCodeInput() else view.launchCreateActivity()
    }

    private companion object {
        var bannedUntil = 0L
    }
}
