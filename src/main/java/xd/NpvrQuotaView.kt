/*
 * Receives NpvrQuotaPresenter's outcomes: a limited or unlimited quota offer, or quota exceeded.
 */
package xd

interface NpvrQuotaView {
    fun showLimitedQuota(nextQuota: Int, limit: Int, paidHours: Int, pricePerHour: Float, freeHours: Int)
    fun showUnlimitedQuota(nextQuota: Int, freeHours: Int, pricePerHour: Float)
    fun onQuotaExceeded()
}
