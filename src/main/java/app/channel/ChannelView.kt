package app.channel

/**
 * ChannelPresenter calls these methods on its main dispatcher.
 */
interface ChannelView {

    /**
     * Show the loading or not
     */
    fun showLoading(show: Boolean)

    /**
     * Show the empty view
     */
    fun showEmpty(show: Boolean)

    /**
     * Call to show the channels
     */
    fun showChannels(channels: List<ChannelItem>)

    /**
     * Call to refresh the channel with the given index
     */
    fun refreshChannel(index: Int)

}
