package home.live

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import net.soldenia.core.repository.UserRepository
import presenter.BasePresenter

/**
 * Presenter for the home live screen.
 * @param view The presented view
 * @param ioDispatcher The dispatcher for repository calls
 * @param defaultDispatcher The dispatcher for default work
 * @param mainDispatcher The dispatcher where view calls are executed
 */
class HomeLivePresenter(
		val view: HomeLiveView,
		val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
		val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
		val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : BasePresenter() {

	/**
	 * Null until set by a caller of the presenter.
	 */
	var timestamp: Long? = null

	// Resolved lazily on first use
	val userRepository: UserRepository by lazy { UserRepository }
}
