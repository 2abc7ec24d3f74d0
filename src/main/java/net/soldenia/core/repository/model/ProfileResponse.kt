package net.soldenia.core.repository.model

/**
 * Response wrapping a [Profile]
 *
 * @property profile the profile
 * @constructor Create [ProfileResponse]
 */
data class ProfileResponse(val profile: Profile)
