package net.soldenia.core.repository.model

/**
 * A body contains all packages allowed for a subscription by service id
 *
 * @param packagesByServiceId   Map with all packages sorted by service id
 */
data class SubscriptionAllowedPackages(
    val packagesByServiceId: Map<String, SignaturesByPackage>,
)
