package net.soldenia.stats.enums

import com.squareup.moshi.Json

/**
 * Source for Hit feature
 *
 * @property SUGGESTED Event linked to a hit on suggested tile
 * @property USER_HOME Event linked to a hit in user home
 * @property SEARCH Event linked to a hit in search
 * @property VOD_HOME Event linked to a hit in vod home
 * @property OTHER 'other' event
 */
@Suppress("EnumEntryName")
enum class Source {
	/**
	 * USER_HOME and VOD_HOME use unseparated names, userhome and vodhome.
	 */
	@Json(name = "suggested") SUGGESTED,
	@Json(name = "userhome") USER_HOME,
	@Json(name = "search") SEARCH,
	@Json(name = "vodhome") VOD_HOME,
	@Json(name = "other") OTHER
}
