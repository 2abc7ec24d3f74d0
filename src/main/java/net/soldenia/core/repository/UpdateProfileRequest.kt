/*
 * Sends the given Profile for profileId through authInstance's updateProfile, with the id and the
 * profile passed as two separate arguments.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.Profile

internal class UpdateProfileRequest(
    private val profileId: String,
    private val profile: Profile
) {
    /**
     * Update profile
     */
    suspend operator fun invoke() =
        RetrofitClient.authInstance.create(UserApi::class.java)
            .updateProfile(profileId, profile)
}
