/*
 * Creates a profile through UserApi built from authNoProfileInstance, not the authInstance used by
 * most calls here.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.Profile

internal suspend fun createProfileRequest(profile: Profile) =
    RetrofitClient.authNoProfileInstance.create(UserApi::class.java).createProfile(profile)
