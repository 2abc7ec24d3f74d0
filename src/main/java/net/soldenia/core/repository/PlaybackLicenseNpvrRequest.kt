/*
 * Requests an nPVR playback license through a UserApi proxy built from authInstance.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.LicenseParam

/**
 * Only the challenge is wrapped in a LicenseParam body; the device, transaction and session ids go
 * as separate arguments.
 */
internal suspend fun playbackLicenseNpvrRequest(deviceId: String, transactionId: String?, sessionId: String?, challenge: String?) =
    RetrofitClient.authInstance.create(UserApi::class.java)
        .playbackLicenseNpvr(deviceId, transactionId, sessionId, LicenseParam(challenge))
