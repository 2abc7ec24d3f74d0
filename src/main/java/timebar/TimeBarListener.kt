package timebar

/**
 * Told of the user's moves on a [net.soldenia.core.ui.views.TimeBar], positions in ms.
 */
interface TimeBarListener {
    /** The seek went below the start */
    fun onScrubStart() {}

    /** The seek position moves while the user scrubs */
    fun onScrubMove(position: Long)

    /** The user let go at [position] */
    fun onScrubStop(position: Long, canceled: Boolean)

    /** The seek reached the live point */
    fun onLiveClicked() {}
}
