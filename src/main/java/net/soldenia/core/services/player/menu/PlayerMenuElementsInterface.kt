/*
 * Declares the contract for a player menu. Implementations give a default index and a list of
 * entries, each pairing an Int with a handler that takes a context, an item and a button and
 * returns a MenuActionResult.
 */
package net.soldenia.core.services.player.menu

import android.content.Context
import android.widget.Button

interface PlayerMenuElementsInterface {

    companion object {
        const val MULTICAST_SEEK_VALUE = 400

        const val PAUSE_SHIFT_DELAY = 10_000L
        const val OTT_SHIFT_DELAY = 10_000L
    }

    val defaultIndex: Int

    /**
     * Ok and AvailableSoon are singletons; Unavailable carries the Feature that blocked the
     * action.
     */
    sealed class MenuActionResult {
        object Ok : MenuActionResult()
        object AvailableSoon : MenuActionResult()
        data class Unavailable(
            val feature: Feature
        ) : MenuActionResult()
    }

    enum class Feature {
        REPLAY,
        NPVR,
        SEEK,
        STARTOVER,
        TIMESHIFT,
        ;
    }

    fun getMenuElements(
        mediaType: Any,
        onScrubValidated: () -> Unit,
    ): List<Pair<Int, (context: Context, item: Any, btn: Button) -> MenuActionResult>>

    fun onScrubValidate(
        context: Context,
        onShiftFinished: () -> Unit,
        requestedShift: Long
    )

    fun onBack(
        context: Context
    )
}
