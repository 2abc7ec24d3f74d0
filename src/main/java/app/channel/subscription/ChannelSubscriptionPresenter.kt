/*
 * Presenter holding the view that channel offer fetching reports to.
 */
package app.channel.subscription

import presenter.BasePresenter

class ChannelSubscriptionPresenter(val view: ChannelSubscriptionView) : BasePresenter()
