package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/** The CanalPlus service plan. */
data class CanalServicePlan(
    /** Subscription deeplink, if any. */
    @Json(name = "subscription_deeplink")
    val deeplink: String?,
)
