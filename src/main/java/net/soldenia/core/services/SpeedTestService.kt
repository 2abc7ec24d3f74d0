/*
 * Runs a bandwidth measurement from UtilsRepository on the IO dispatcher and reports whether it
 * beats a fixed threshold.
 */
package net.soldenia.core.services

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.UtilsRepository

object SpeedTestService {
    private const val TAG = "SpeedTestService"
    private const val SATISFACTORY_BANDWIDTH_MBPS = 20

    private val ioDispatcher = Dispatchers.IO

    /**
     * Check device local bandwidth
     */
    suspend fun checkLocalBandwidth(): Boolean {
        val currentBandWidthMbitS = withContext(ioDispatcher) {
            UtilsRepository.speedTest(this) / 1_000
        }

        Log.i(TAG, "Current speed test value: $currentBandWidthMbitS Mbits/s")

        // Strict comparison after dividing by 1000: 25000 becomes 25 and passes, 20000 becomes 20
        // and fails.
        return currentBandWidthMbitS > SATISFACTORY_BANDWIDTH_MBPS
    }
}
