package net.soldenia.stats.enums

import fa.p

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
	@p(name = "suggested") SUGGESTED,
	@p(name = "userhome") USER_HOME,
	@p(name = "search") SEARCH,
	@p(name = "vodhome") VOD_HOME,
	@p(name = "other") OTHER
}
