package xd

import presenter.BasePresenter
import app.kotlin.internal.CommonUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository

open class NpvrQuotaPresenter(
    private val view: NpvrQuotaView,
    private val scope: CoroutineDispatcher,
) : BasePresenter() {
    /**
     * Handle an [e] happened when an action exceed the record quota error and retrieve the
     * record quota to proceed to show the correct quota.
     *
     * @param e record quota error
     */
    fun handleOverQuotaError(e: ApiException) {
        // When overQuota or canIncrease is null, nothing is shown and nothing is logged.
        e.overQuota?.canIncrease?.let { canIncrease ->
            if (canIncrease) {
                // Without a next quota nothing is shown; the error is only logged.
                val nextQuota = e.overQuota?.nextQuota?.toInt()
                    ?: return CommonUtils.logError(
                        "NpvrQuotaPresenter",
                        "Error ERROR_OVER_QUOTA - Can increase but no next quota available",
                        null,
                    )
                // Quota is fetched on the given dispatcher, then the view is updated back in the
                // presenter's coroutine; a null quota shows nothing.
                launch {
                    // Quota durations are converted from seconds to hours for the view.
                    withContext(scope) { UserRepository.getRecordQuota() }?.let { quota ->
                        if (quota.limit == 0) {
                            // A limit of 0 is treated as unlimited. Cents become units: 250 ->
                            // 2.5.
                            view.showUnlimitedQuota(nextQuota, quota.free / 3600, quota.pricePerHourCt / 100f)
                        } else {
                            // Integer division truncates each value separately, e.g. nextQuota
                            // 36000 s and limit 18000 s give 10 - 5 = 5 paid hours.
                            view.showLimitedQuota(
                                nextQuota,
                                quota.limit / 3600,
                                nextQuota / 3600 - quota.limit / 3600,
                                quota.pricePerHourCt / 100f,
                                quota.free / 3600,
                            )
                        }
                    }
                }
            } else {
                view.onQuotaExceeded()
            }
        }
    }
}
