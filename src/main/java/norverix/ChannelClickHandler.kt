/*
 * Looks up the item at a clicked position in the adapter's current list and hands it to the
 * adapter's onChannelClick.
 */
package norverix

class ChannelClickHandler(
    private val fragmentAdapter: SuggestedChannelsAdapter,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val item = fragmentAdapter.currentList[position]
        fragmentAdapter.onChannelClick.invoke(item)
    }
}
