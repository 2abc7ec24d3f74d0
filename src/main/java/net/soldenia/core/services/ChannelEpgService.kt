/*
 * Gives one entry point over an ordered list of channel and EPG providers, merging their channels,
 * programs and number-to-id maps into single answers. init must run first, because providers is
 * lateinit and every member except getNextProgram and getSixHoursEPG reads it. When resolving a
 * channel number, the first provider whose map holds that number supplies the id, and the channel
 * is the first match in the merged list, so earlier providers win. Program maps are merged with
 * putAll, so a later provider's list replaces an earlier one for the same id. getNextProgram and
 * getSixHoursEPG query EpgRepository directly.
 */
package net.soldenia.core.services

import android.content.Context
import android.util.Log
import java.util.Calendar
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.EpgRepository
import net.soldenia.core.repository.model.TimeChannel
import net.soldenia.core.services.providers.ChannelEpgProvider

/**
 * Channels and epg management
 *
 * Order is important. Managed by order coming from init()
 */
object ChannelEpgService {

    private const val TAG = "ChannelEpgService"

    /**
     * Compared directly with end - timestamp in getSixHoursEPG, so those values are taken to be in
     * seconds.
     */
    private const val FIVE_HOURS_SECONDS = 18_000

    /**
     * Provider order decides which provider wins when ids or numbers collide in the merged lookups
     * below.
     */
    private lateinit var providers: List<ChannelEpgProvider>

    /**
     * Null until fetch or refreshRightsInfo finishes; both set it to the current time.
     */
    var rightsLastRefresh: Calendar? = null

    fun clear() {
        Log.v(TAG, "Clear service")
        providers.forEach { it.clear() }
    }

    /**
     * fetch all providers and mark the rights as refreshed
     */
    suspend fun fetch(context: Context) {
        // Providers are fetched one after another in list order, and the timestamp below is set
        // only if every fetch returns without throwing.
        providers.forEach { it.fetch(context) }
        rightsLastRefresh = Calendar.getInstance()
    }

    suspend fun forceFetchNextTimingEpg() {
        Log.i(TAG, "forceFetchNextTimingEpg")
        providers.forEach { it.forceRefreshNextEpg() }
    }

    suspend fun forceRefreshEpg() {
        Log.i(TAG, "forceRefreshEpg")
        providers.forEach { it.forceRefreshEpg() }
    }

    /**
     * Get a channel matching either its id or its channel number
     *
     * @return the first matching channel across all providers, or null
     */
    suspend fun getChannel(id: String? = null, channelNumber: Int? = null): ChannelData? {
        // If id is given, channelNumber is ignored; otherwise mutId is taken from the first
        // provider whose map contains the number and is not overwritten by later providers.
        val channels = mutableListOf<ChannelData>()
        var mutId: String? = id

        providers.forEach() {
            channels.addAll(it.getChannels())

            // Example: id = null, number 5; provider A has no 5 and leaves mutId null, provider B
            // maps 5 to "x", so every channel is then searched for id "x".
            if (mutId == null && channelNumber != null) {
                mutId = it.getChannelNumberToId()[channelNumber]
            }
        }

        return channels.firstOrNull {
            it.id == mutId
        }
    }

    public suspend fun getChannelPrograms(
            id: String? = null,
            channelNumber: Int? = null
    ): Pair<ChannelData?, List<ProgramData>?> {
        val channels = mutableListOf<ChannelData>()
        val programs = mutableMapOf<String, List<ProgramData>>()
        var mutId: String? = id

        providers.forEach() {
            channels.addAll(it.getChannels())
            // Channels are matched first-wins but programs last-wins, so the channel and its
            // programs can come from different providers.
            programs.putAll(it.getPrograms())

            if (mutId == null && channelNumber != null) {
                mutId = it.getChannelNumberToId()[channelNumber]
            }
        }

        val channel = channels.firstOrNull {
            it.id == mutId
        }

        // toMutableList returns a copy, so callers never hold the provider's own list.
        return Pair(channel, programs[mutId]?.toMutableList())
    }

    suspend fun getChannels(): List<ChannelData> {
        return providers.flatMap { it.getChannels() }
    }

    suspend fun getChannelsPrograms(): List<Pair<ChannelData, List<ProgramData>?>> {
        val channels = mutableListOf<ChannelData>()
        val programs = mutableMapOf<String, List<ProgramData>>()

        providers.forEach() {
            channels.addAll(it.getChannels())
            programs.putAll(it.getPrograms())
        }

        return channels.map {
            Pair(it, programs[it.id]?.toMutableList())
        }
    }

    fun getEndEpgRange(): Long {
        // Only the first provider's endEpgRange is used; with no providers the result is 0.
        return providers
                .map { it.endEpgRange }
                .firstOrNull() ?: 0L
    }

    /**
     * Same resolution as getChannel, but over each provider's local channels and local number map,
     * and without suspending.
     */
    fun getLocalChannel(id: String? = null, channelNumber: Int? = null): ChannelData? {
        val channels = mutableListOf<ChannelData>()
        var mutId: String? = id

        providers.forEach() {
            channels.addAll(it.localChannels)

            if (mutId == null && channelNumber != null) {
                mutId = it.localChannelNumberToId[channelNumber]
            }
        }

        return channels.firstOrNull {
            it.id == mutId
        }
    }

    fun getLocalChannelProgram(
            id: String? = null,
            channelNumber: Int? = null
    ): Pair<ChannelData?, List<ProgramData>?> {
        val channels = mutableListOf<ChannelData>()
        val programs = mutableMapOf<String, List<ProgramData>>()
        var mutId: String? = id

        providers.forEach() {
            channels.addAll(it.localChannels)
            programs.putAll(it.localPrograms)

            if (mutId == null && channelNumber != null) {
                mutId = it.localChannelNumberToId[channelNumber]
            }
        }

        val channel = channels.firstOrNull {
            it.id == mutId
        }

        return Pair(channel, programs[mutId]?.toMutableList());
    }

    fun getLocalNumber(id: String?): Int? {
        for (provider in providers) {
            // Reverse lookup by value; if several numbers map to the same id, the first key in the
            // map's iteration order is returned.
            val number = provider.localChannelNumberToId
                    .filterValues { value -> value == id }
                    .keys.firstOrNull()
            if (number != null) {
                return number
            }
        }
        return null
    }

    fun getLocalNumberChannel(
            id: String? = null,
            channelNumber: Int? = null
    ): Pair<Int?, ChannelData?> {
        val channels = mutableListOf<ChannelData>()
        var mutId: String? = id
        var mutNumber: Int? = channelNumber

        for (provider in providers) {
            channels.addAll(provider.localChannels)

            // Each provider fills whichever of id or number is still missing, so the id and the
            // number can come from different providers.
            if (mutId == null && mutNumber != null) {
                mutId = provider.localChannelNumberToId[mutNumber]
            }

            if (mutNumber == null && mutId != null) {
                mutNumber = provider.localChannelNumberToId
                        .filterValues { value -> value == mutId }
                        .keys.firstOrNull()
            }

            // After the break, channels from providers not yet visited are never added, so the
            // returned channel can only come from providers checked so far.
            if (mutId != null && mutNumber != null) {
                break
            }
        }

        val channel = channels.firstOrNull {
            it.id == mutId
        }

        return Pair(mutNumber, channel)
    }

    suspend fun getNextProgram(id: String?, timestamp: Long): ProgramData? {
        Log.d(TAG, "Calling next prog using epg by channel")
        // A null id returns null before the repository is called.
        val program = EpgRepository.getEpgByChannel(id ?: return null, timestamp)
        // Takes the first entry in list order whose start is at or after timestamp, so a program
        // already running at timestamp is skipped.
        val next = program?.entries?.find { it.live?.start != null && it.live.start >= timestamp }

        if (next != null) {
            val nnext = next.live?.let {
                ProgramData(
                        channelId = id ?: return null,
                        item = next,
                        program = it
                )
            } ?: return null
            Log.d(TAG, "Got next prog $nnext")
            return nnext
        }

        return null
    }

    suspend fun getNumber(id: String?): Int? {
        for (provider in providers) {
            val number = provider.getChannelNumberToId()
                    .filterValues { value -> value == id }
                    .keys.firstOrNull()
            if (number != null) {
                return number
            }
        }
        return null
    }

    suspend fun getNumberChannel(id: String?): Pair<ChannelData?, Int?> {
        if (id == null) {
            return Pair(null, null)
        }

        val channel = getChannel(id)
        val number = getNumber(id)
        return Pair(channel, number)
    }

    suspend fun getNumberChannelPrograms(
            id: String?
    ): Triple<Int?, ChannelData?, List<ProgramData>?> {
        var number: Int? = null
        var channel: ChannelData? = null
        var programs: List<ProgramData>? = null

        // Each pass overwrites all three values, so unless one provider yields both a number and a
        // channel, the triple is whatever the last provider examined returned, including nulls.
        for (provider in providers) {
            number = provider
                    .getChannelNumberToId()
                    .filterValues { value -> value == id }
                    .keys.firstOrNull()

            channel = provider
                    .getChannels()
                    .firstOrNull { it.id == id }

            programs = provider.getPrograms()[id]

            if (number != null && channel != null) {
                break
            }
        }

        return Triple(number, channel, programs)
    }

    suspend fun getNumbersChannels(): List<Pair<Int?, ChannelData?>> {
        val channels = mutableListOf<ChannelData>()
        // Numbers are merged with putAll, so a later provider wins for a duplicate number; a
        // number whose id has no channel pairs with null.
        val numberToIds = mutableMapOf<Int, String>()

        providers.forEach() {
            numberToIds.putAll(it.getChannelNumberToId())
            channels.addAll(it.getChannels())
        }

        return numberToIds
                .map {
                    Pair(
                            it.key,
                            channels.find { channel -> channel.id == it.value }
                    )
                }
                .sortedBy { it.first }
    }

    suspend fun getNumbersChannelsPrograms(): List<Triple<Int?, ChannelData?, List<ProgramData>?>> {
        val channels = mutableListOf<ChannelData>()
        val numberToIds = mutableMapOf<Int, String>()
        val programs = mutableMapOf<String, List<ProgramData>>()

        providers.forEach() {
            numberToIds.putAll(it.getChannelNumberToId())
            channels.addAll(it.getChannels())
            programs.putAll(it.getPrograms())
        }

        return numberToIds
                .map {
                    Triple(
                            it.key,
                            channels.find { channel -> channel.id == it.value },
                            programs[it.value]?.toMutableList()
                    )
                }
                .sortedBy { it.first }
    }

    suspend fun getPrograms(id: String? = null, channelNumber: Int? = null): List<ProgramData>? {
        val programs = mutableMapOf<String, List<ProgramData>>()
        var mutId: String? = id

        providers.forEach() {
            programs.putAll(it.getPrograms())

            if (mutId == null && channelNumber != null) {
                mutId = it.getChannelNumberToId()[channelNumber]
            }
        }

        return programs[mutId]?.toMutableList()
    }

    suspend fun getSixHoursEPG(id: String?, timestamp: Long): TimeChannel? {
        Log.d(TAG, "get six hours for $id begins at $timestamp ")

        var main: TimeChannel? = EpgRepository.getEpgByChannel(id ?: return null, timestamp)

        if (main != null) {
            // Keeps only entries that end after timestamp; an entry without a live end counts as 0
            // and is dropped for any positive timestamp.
            val filtered = main.entries?.filter {
                (it.live?.end ?: 0) > timestamp
            }?.toMutableList()
            main.entries = filtered
        } // here we have filtered values

        if (main == null) {
            return null
        }

        // Without an end time the filtered result is returned unextended.
        val end: Long = main.end?.toLong() ?: return main

        // Example: timestamp 1000 and end 20000 give 19000, which is at least 18000, so main is
        // returned; end 10000 gives 9000, so a second range starting at 10000 is fetched.
        if (end - timestamp >= FIVE_HOURS_SECONDS) return main

        // the range is too short, append the epg starting at its end

        val nextEpg = EpgRepository.getEpgByChannel(id ?: return null, end)

        if (nextEpg != null) {
            // This runs after the null check, so a failed second fetch keeps main.end.
            main.end = nextEpg.end
            if (nextEpg.entries != null && main.entries != null && nextEpg.entries!!.isNotEmpty() &&
                            main.entries!!.isNotEmpty()
            ) {
                // When main's last entry and nextEpg's first start at the same time, remove uses
                // equals, so main loses an entry only if one equals nextEpg's first entry, which
                // addAll then appends.
                if (main.entries?.last()?.live?.start == nextEpg.entries?.first()?.live?.start) {
                    main.entries?.remove(nextEpg.entries?.first())
                }
            }

            // If main.entries is null, nothing is appended even though main.end was already moved
            // to nextEpg.end.
            main.entries?.addAll(nextEpg.entries ?: emptyList())
        }

        return main
    }

    fun init(providers: List<ChannelEpgProvider>) {
        // Replaces the list outright; clear() is not called on any earlier providers.
        this.providers = providers
    }

    fun logRefreshCurrentState() {
        Log.i(TAG, "logRefreshCurrentState")
        providers.forEach {
            // Each provider's state is logged under its runtime class's simple name.
            Log.i(TAG, "${it::class.java.simpleName} - ${it.logRefreshCurrentState()}")
        }
    }

    suspend fun refreshRightsInfo() {
        Log.i(TAG, "refreshRightsInfo")
        // forceUpdate = true, and the same rights value is then handed to every provider in order
        // before the refresh time is stamped.
        val rights = AuthService.getRights(forceUpdate = true)
        providers.forEach { it.refreshRights(rights) }
        rightsLastRefresh = Calendar.getInstance()
    }

}
