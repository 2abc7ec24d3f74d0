/*
 * Requests a playback license through UserApi, passing first and second unchanged and token inside
 * a LicenseParam.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.LicenseParam

internal class PlaybackLicenseFetcher(
    private val withRights: Boolean,
    private val first: String,
    private val second: String?,
    private val token: String?,
) {
    /**
     * withRights picks authRightsInstance over authInstance; the call itself is identical.
     */
    suspend fun fetch() = (if (withRights) RetrofitClient.authRightsInstance else RetrofitClient.authInstance)
        .create(UserApi::class.java).playbackLicense(first, second, LicenseParam(token))
}
