package app.channel.subscription

import base.BasePresenter

/**
 * Holds the view that fetchChannelOffers updates.
 */
class ChannelSubscriptionPresenter(val view: ChannelSubscriptionView) : BasePresenter()
