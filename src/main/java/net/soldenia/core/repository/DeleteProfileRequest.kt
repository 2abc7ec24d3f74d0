/*
 * Deletes the profile with the given id through a UserApi proxy built from authInstance.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

internal suspend fun deleteProfileRequest(profileId: String) =
    RetrofitClient.authInstance.create(UserApi::class.java).deleteProfile(profileId)
