package net.soldenia.core.repository.model

/**
 * Response message conveying Services subscriptions
 *
 * @param services    A Map of SvodSubscription values.
 */
data class SvodSubscriptionsResponse(
    val services: Map<String, SvodSubscription>,
)
