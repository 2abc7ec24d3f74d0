package net.soldenia.core.repository.model

import fa.p

/** The CanalPlus service plan. */
data class CanalServicePlan(
    /** Subscription deeplink, if any. */
    @p(name = "subscription_deeplink")
    val deeplink: String?,
)
