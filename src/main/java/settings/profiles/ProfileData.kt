/*
 * Describes one profile entry; by default isCurrent re-reads the stored current profile on every
 * call and compares its id with profileId.
 */
package settings.profiles

import net.soldenia.core.services.SharedPrefService

data class ProfileData(
    val profileId: String? = null,

    val isCurrent: () -> Boolean = {
        val currentProfile = SharedPrefService.readCurrentProfile()
        currentProfile?.id == profileId
    },

    val title: Any,

    val image: Any,

    val color: String = "#FFFFFF",

    val tone: String = "#FFFFFF"
)
