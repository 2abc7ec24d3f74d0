package app.ui.clicks

import presenter.BasePresenter
import checker.CodeChecker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.soldenia.core.repository.model.ChannelOffer

/**
 * Presenter of the offer details screen
 *
 * @constructor
 * @param view Internal view
 */
class OfferDetailsPresenter(
  internal val view: OfferDetailsView,
  val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
  val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
  val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
  val codeChecker: CodeChecker = CodeChecker(view)
): BasePresenter() {
  /**
   * Shows the channels included in the offer.
   */
  fun fetchChannelForOffer(offer: ChannelOffer) {
    view.setLoading(true)
    launch(ioDispatcher) {
      with(ComputeChannelsCoroutine(offer, this@OfferDetailsPresenter)) { invoke() }
    }
  }

  /**
   * The user confirmed the offer at its price: the purchase goes on with the purchase code.
   */
  fun confirmOffer(offer: ChannelOffer) {
    launch { checkCodeAvailability() }
  }

  /**
   * A purchase code was just created, so it can be entered now.
   */
  fun handleCreateCodeResult() {
    view.onPurchaseCodeAvailable()
  }
}
