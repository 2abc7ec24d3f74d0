package app.ui.clicks

import ui.item.DarkLightImageUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.model.ChannelOffer
import net.soldenia.core.repository.model.ChannelOfferType
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.ChannelEpgService

/**
 * Work of OfferDetailsPresenter for its computeChannels method.
 * Performs a coroutine to find channels and send them to view
 *
 * @param offer The offer whose channels should be queried
 * @param presenter Presenter to be notified about the results
 */
internal class ComputeChannelsCoroutine(
  private val offer: ChannelOffer,
  private val presenter: OfferDetailsPresenter
) {
  private val TAG = "ChannelOfferDetailsPresenter"

  /**
   * Coroutine to retrieve actual channels on the back end
   */
  internal suspend fun CoroutineScope.invoke() {
    val id = offer.id
    // The channel list is fetched once, before branching, and both branches filter it locally.
    val channels = ChannelEpgService.getChannels()

    // Offer types other than CHANNEL and PACK make no view call.
    when (offer.type) {
      ChannelOfferType.CHANNEL -> {
        withContext(presenter.defaultDispatcher) {
          val channel = channels.firstOrNull {
            // A channel missing its name or either icon counts as not found, so the no-channels
            // error is shown instead.
            it.freeboxId == id && it.name != null && it.iconLight != null && it.icon != null
          }

          // View calls run on the main dispatcher.
          withContext(presenter.mainDispatcher) {
            presenter.view.setLoading(isLoading = false)

            if (channel != null) {
              presenter.view.showOffers(listOf(channel.name!! to DarkLightImageUrl(
                channel.icon!!, channel.iconLight!!)))
            } else {
              presenter.view.showError(
                R.string.activity_offer_details_no_channels)
            }
          }
        }
      }
      ChannelOfferType.PACK -> {
        val offerPack = AuthService.getPack(id)
        // Couldn't find with given id
        if (offerPack == null) {
          app.kotlin.internal.CommonUtils.logError(
            TAG,
            "Cannot find pack id " + id,
            null
          )
          withContext(presenter.mainDispatcher) {
            presenter.view.setLoading(isLoading = false)
            presenter.view.showError(R.string.activity_offer_details_wrong_pack_id)
          }
          return
        }
        withContext(presenter.defaultDispatcher) {
          // setup channels from backend's pack
          val offerChannels = channels
            .filter { offerPack.channels?.contains(it.id) ?: false }
            .filter { it.name != null && it.iconLight != null && it.icon != null }
            .map { it.name!! to DarkLightImageUrl(it.icon!!, it.iconLight!!) }
          withContext(presenter.mainDispatcher) {
            presenter.view.setLoading(isLoading = false)

            if (offerChannels.isNotEmpty()) {
              presenter.view.showOffers(offerChannels)
            } else {
              presenter.view.showError(
                R.string.activity_offer_details_no_channel_for_pack)
            }
          }
        }
      }
      else -> { }
    }
  }
}
