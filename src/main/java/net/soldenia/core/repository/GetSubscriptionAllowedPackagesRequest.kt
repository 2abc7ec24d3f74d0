/*
 * Calls getSubscriptionAllowedPackages through the plain RetrofitClient.instance, unlike the other
 * requests here, which use an auth client.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

internal class GetSubscriptionAllowedPackagesRequest {
    /**
     * Get allowed subscription packages
     */
    suspend operator fun invoke() =
        RetrofitClient.instance.create(UserApi::class.java).getSubscriptionAllowedPackages()
}
