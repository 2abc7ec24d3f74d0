/*
 * Footer list entry that holds only a drawable resource id.
 */
package app.profile.data

import androidx.annotation.DrawableRes

data class FooterProfileItem(@DrawableRes val image: Int) : ProfileListItem
