package app.scrolling

/** Told, while the fast scroller's handle is dragged, where the handle is and which item it shows. */
fun interface ScrollPositionListener {
    fun onScrolled(handleY: Float, index: Int)
}
