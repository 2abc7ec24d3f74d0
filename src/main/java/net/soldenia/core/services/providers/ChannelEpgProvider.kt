package net.soldenia.core.services.providers

import android.content.Context
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.ProgramData

/**
 * Interface showing requirements to provide a list of channels and its
 * corresponding EPG programs.
 */
interface ChannelEpgProvider {

    /**
     * Returns a list of all channels provided by the current provider.
     */
    suspend fun getChannels(): List<ChannelData>

    /** Local copy of [getChannels] */
    val localChannels: List<ChannelData>

    /**
     * Returns an update of the epg of all channels of the current provider with [getChannels]
     * as reference.
     */
    suspend fun getPrograms(): Map<String, List<ProgramData>>

    /** Local copy of [getPrograms] */
    val localPrograms: Map<String, List<ProgramData>>

    /** Channel order as defined in getChannels */
    suspend fun getChannelNumberToId(): Map<Int, String>

    /** Local copy of [getChannelNumberToId] */
    val localChannelNumberToId: Map<Int, String>

    /** Stored channels */
    var channels: List<ChannelData>

    /** Stored programs, by channel id */
    var programsByChannelId: Map<String, MutableList<ProgramData>>

    /** Stored channel numbers to channel ids */
    var channelNumberToId: Map<Int, String>

    /** End of the currently loaded EPG range */
    var endEpgRange: Long

    /**
     * schedule an EPG refresh regardless the moment when the next refresh was expected
     */
    suspend fun forceRefreshEpg()

    /**
     * refresh the EPG to get the current and next program and schedule the next refresh accordingly
     */
    suspend fun forceRefreshNextEpg()

    /** Display the data used by a refresh of the EPG and regarding the current state */
    fun logRefreshCurrentState(): String

    /**
     * Provides current user rights
     */
    fun refreshRights(rights: Set<String>)

    // Fetch

    suspend fun fetch(context: Context?)

    // Clear

    fun clear()
}
