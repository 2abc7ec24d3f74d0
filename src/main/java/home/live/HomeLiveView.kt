/*
 * Screen contract that the home live coroutines call on the main dispatcher to update the screen.
 */
package home.live

import net.soldenia.core.repository.model.Profile

interface HomeLiveView {
	fun showContent(contentId: String?)

	fun showChannels(items: List<LiveItem>, selectedIndex: Int, forceShow: Boolean)

	fun showEmpty()

	fun restartPlayback()

	fun setLoading(isLoading: Boolean)

	fun setCurrentProfile(profile: Profile)
}
