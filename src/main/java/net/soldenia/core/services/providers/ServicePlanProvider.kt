/*
 * Builds and keeps in memory a channel list, per-channel program lists and a channel-number-to-id
 * map from a service plan, the current EPG and the user's streaming rights, then keeps extending
 * the EPG over time. fetch loads the three sources in parallel, and mapChannelList turns them into
 * the three published collections. scheduleNextEpgRefresh then launches a delayed job that either
 * refetches everything or calls computeNextList. computeNextList merges the next EPG slice through
 * updatePrograms and schedules again, which forms a refresh loop. The getters load lazily under
 * one shared mutex when their data is empty, while updatePrograms holds a separate mutex.
 * endEpgRange, in epoch seconds, drives both the scheduling and the staleness check.
 */
package net.soldenia.core.services.providers

import android.content.Context
import android.icu.text.SimpleDateFormat
import android.util.Log
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.logMessage
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.ProgramData
import net.soldenia.core.model.PromosData
import net.soldenia.core.repository.ChannelRepository
import net.soldenia.core.repository.EpgRepository
import net.soldenia.core.repository.model.ChannelNumberInfo
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.repository.model.Epg
import net.soldenia.core.repository.model.LiveItem
import net.soldenia.core.repository.model.Portal
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.ServicePlan
import net.soldenia.core.repository.model.ServicePlanChannel
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import org.json.JSONException
import app.image.PromoState
import java.util.Locale

/**
 * Generic provider using servicePlan and epg
 */
class ServicePlanProvider(
    /** before a channel's programs and number are mapped, we use this filter to evaluate if you wish to map them or not */
    val channelFilterPredicate: ((ServicePlanChannel) -> Boolean)? = null,
    /** before a service plan entry is mapped, we use this filter to evaluate if you wish to keep it or not */
    val channelNumberFilterPredicate: ((channel: ChannelNumberInfo) -> Boolean)? = null,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : ChannelEpgProvider, CoroutineScope {

    companion object {
        private const val TAG: String = "ServicePlanProvider"
    }

    /**
     * Pending delayed refresh job; scheduleNextEpgRefresh cancels the previous one before
     * assigning a new one, and forceRefreshNextEpg cancels it before refreshing at once.
     */
    internal var epgRefreshSchedulerJob: Job? = null
    /**
     * In-flight full fetch started by forceRefreshEpg, shared by callers that arrive while it runs
     * and reset to null once awaited.
     */
    private var epgRefreshDeferred: Deferred<*>? = null
    /**
     * End of the loaded EPG range in epoch seconds; Long.MAX_VALUE until the first fetch, and 0
     * when the last EPG had no end or failed to load.
     */
    override var endEpgRange: Long = Long.MAX_VALUE
    /**
     * Replaced only when a fetched service plan carries portals, so a failed fetch keeps the
     * previous map.
     */
    private var portals: Map<String, Portal> = emptyMap()
    private var vodProviders: Map<String, Provider> = emptyMap()

    /** log info about compute, next call etc, count in seconds */
    private var infoCurrentTS: Long? = null
    /**
     * Written by the scheduled refresh job just before its delay and read only by
     * logRefreshCurrentState.
     */
    private var infoNextEndTS: Long? = null
    private var infoNextStartTS: Long? = null
    private var infoRandomDelay: Long? = null

    override var channels: List<ChannelData> = emptyList()
    override var programsByChannelId: Map<String, MutableList<ProgramData>> = emptyMap()
    override var channelNumberToId: Map<Int, String> = emptyMap()

    /**
     * Threshold in seconds: if the next range starts sooner than this, the refresh fires after a
     * fixed 5 s instead of a random delay.
     */
    private val minSecondsOrInstantFetch: Int = 10
    /**
     * Serializes the lazy-loading getters so concurrent first calls trigger only one fetch at a
     * time.
     */
    private val mutex: Mutex = Mutex()
    /**
     * Guards the read-merge-replace of programsByChannelId in updatePrograms against a concurrent
     * merge.
     */
    private val updateProgramsMutex: Mutex = Mutex()

    private val epgRepository: EpgRepository by lazy { EpgRepository }
    private val channelRepository: ChannelRepository by lazy { ChannelRepository }

    private val mJobs: Job = Job()
    /**
     * Scope context pairing mJobs with the main dispatcher; cancelling mJobs cancels coroutines
     * launched in this scope.
     */
    override val coroutineContext: CoroutineContext
        get() = (mJobs + Dispatchers.Main)

    //
    // Override
    //
    override val localChannels: List<ChannelData>
        get() = channels

    override val localChannelNumberToId: Map<Int, String>
        get() = channelNumberToId

    override val localPrograms: Map<String, List<ProgramData>>
        get() = programsByChannelId

    //
    // Public functions
    //
    override fun clear() {
        // Assigns fresh empty collections rather than mutating, so collections previously returned
        // to callers stay unchanged.
        channels = emptyList()
        programsByChannelId = emptyMap()
        channelNumberToId = emptyMap()
    }

    override suspend fun fetch(context: Context?) {
        coroutineScope {
            Log.i(TAG, "Start fetch")
            // The three requests run in parallel on ioDispatcher, and awaitAll returns results in
            // argument order, which the index-based casts below depend on.
            val servicePlanJob = async(ioDispatcher) { channelRepository.getServicePlan() }
            val epgJob = async(ioDispatcher) { epgRepository.getEpg(EpgRepository.Timing.CURRENT) }
            val rightsJob = async(ioDispatcher) { AuthService.getRights() }
            val data: List<Any?> = awaitAll(servicePlanJob, epgJob, rightsJob)
            // Safe casts turn a missing or unexpected result into null, and mapChannelList treats
            // a null service plan as empty channel data.
            val servicePlan: ServicePlan? = data[0] as? ServicePlan
            val epg: Epg? = data[1] as? Epg
            val rights: Set<String>? = data[2] as? Set<String>
            // Cleared before mapping so stale entries never survive; mapChannelList then assigns
            // all three collections.
            clear()
            Log.i(TAG, "ComputeList")
            Log.i(TAG, "Every repo answer, mapping")
            mapChannelList(servicePlan = servicePlan, epg = epg, streamingRights = rights)

            servicePlan?.portals?.let { portals = it }

            servicePlan?.vodProviders?.let { vodProviders = it }

            Log.d(TAG, "End fetch")
            // A missing EPG end is stored as 0, which marks the fetch as failed and stops the
            // refresh loop for this call.
            endEpgRange = epg?.end ?: 0L

            if (endEpgRange == 0L) {
                Log.e(TAG, "fetch: failed to get EPG")
            } else {
                // Only a successful EPG load keeps the periodic refresh going.
                scheduleNextEpgRefresh()
            }
        }
    }

    override suspend fun forceRefreshEpg() {
        // The field is set as soon as async starts, so a second caller during the fetch awaits the
        // same Deferred instead of starting another fetch.
        val deferred =
            epgRefreshDeferred ?: coroutineScope { async(defaultDispatcher) { fetch(null) }.also { epgRefreshDeferred = it } }
        deferred.await()
        epgRefreshDeferred = null
    }

    override suspend fun forceRefreshNextEpg() {
        // True when the loaded range ends less than an hour from now or has already ended, e.g.
        // end 12000 and now 8500 gives 8400 < 8500.
        if (endEpgRange - 60 * 60 < System.currentTimeMillis() / 1000) {
            // Cancels the pending delayed refresh so it does not run alongside the immediate one;
            // computeNextList schedules a new one afterwards.
            epgRefreshSchedulerJob?.cancel()
            computeNextList()
        }
    }

    override fun logRefreshCurrentState(): String {
        val curTS = infoCurrentTS
        val nextEndTS = infoNextEndTS
        val nextStartTS = infoNextStartTS
        val randomDelay = infoRandomDelay
        return if (curTS == null || nextEndTS == null || nextStartTS == null || randomDelay == null) {
            "No current state info"
        } else {
            "Compute info - delay : ${randomDelay}s - next start: $nextStartTS - next end: $nextEndTS - current: $curTS"
        }
    }

    override suspend fun getChannelNumberToId(): Map<Int, String> {
        mutex.withLock {
            // Lazy load: an empty map triggers a full fetch, and if that fetch also yields nothing
            // the empty map is returned and the next call fetches again.
            if (channelNumberToId.isEmpty()) {
                Log.i(TAG, "getchannelNumberToId empty, refresh list")
                fetch(null)
            }
            return channelNumberToId
        }
    }

    override suspend fun getChannels(): List<ChannelData> {
        mutex.withLock {
            if (channels.isEmpty()) {
                Log.i(TAG, "getChannels empty, refresh list")
                fetch(null)
            }
            return channels
        }
    }

    override suspend fun getPrograms(): Map<String, List<ProgramData>> {
        mutex.withLock {
            if (programsByChannelId.isEmpty()) {
                Log.i(TAG, "getPrograms empty, refresh list")
                fetch(null)
            }
            // After a lazy load this is normally false; it catches data whose range ended before
            // the current hour began.
            if (shouldRefreshEpg()) {
                Log.i(TAG, "getPrograms should refresh, refresh list")
                forceRefreshEpg()
            }
            return programsByChannelId
        }
    }

    override fun refreshRights(rights: Set<String>) {
        // Recomputes access for every channel from a new rights set without refetching the service
        // plan.
        channels = channels.map {
            var channel = it
            val hasRight = rights.contains(it.id)
            // Revokes access only when the channel is not free and the right is gone; a channel in
            // the Promos state with no right stays in Promos.
            if (channel.access == PromoState.Dismissed && channel.freeAccess != true && !hasRight) {
                channel = channel.copy(access = PromoState.Shown)
            } else if (channel.access != PromoState.Dismissed && hasRight) {
                channel = channel.copy(access = PromoState.Dismissed)
            }
            channel
        }
    }

    //
    // Private functions
    //
    private suspend fun computeNextList() {
        // Loads the following EPG slice; on success updatePrograms appends it and moves
        // endEpgRange forward before the next schedule is computed.
        val epg = epgRepository.getEpg(EpgRepository.Timing.NEXT)
        if (epg == null) {
            Log.w(TAG, "Error when getting data from API, epg is null")
            // Reschedules even on failure, so the loop keeps running based on the unchanged
            // endEpgRange.
            scheduleNextEpgRefresh()
        } else {
            updatePrograms(epg)
            scheduleNextEpgRefresh()
        }
    }

    @Suppress("NestedBlockDepth")
    private fun mapChannelList(servicePlan: ServicePlan?, epg: Epg?, streamingRights: Set<String>?) {
        val channelInfo: Map<String, ServicePlanChannel> = servicePlan?.channels
            ?: run {
                logMessage(TAG, "Channels is null when fetching Telvio channels...")
                emptyMap()
            }
        val channelNumberInfos: List<ChannelNumberInfo> = servicePlan?.channelList
            ?: run {
                logMessage(TAG, "Channel list is null when fetching Telvio channels...")
                emptyList()
            }
        val oqeeCanalDeeplink: String? = servicePlan?.canal?.deeplink
            ?: run {
                logMessage(TAG, "Canal is null when fetching Telvio channels...")
                null
            }
        val channelsData = mutableListOf<ChannelData>()
        val newProgramsByChannelIds = mutableMapOf<String, MutableList<ProgramData>>()
        val newChannelNumberToIds = mutableMapOf<Int, String>()
        // Maps each parent channel id to its regional variant ids, e.g. parent "A" with regional
        // {"r1": "A1", "r2": "A2"} gives "A" to ["A1", "A2"]; entries without regional variants
        // are dropped.
        val regionalChanToIdPerRegion: Map<String, List<String>> =
            channelNumberInfos.mapNotNull { info ->
                val regionalMap = info.regional?.takeIf { it.isNotEmpty() }
                regionalMap?.let { info.channelId to it.values.toList() }
            }.toMap()

        val moreChannelsToMap: Map<String, ServicePlanChannel>
        // Region comes from the auth token payload; a missing key throws JSONException and falls
        // back to "", which usually matches no regional entry so the parent id is used.
        val region = try {
            val token = TokenService.oqeeAuthToken
            token.payload?.getString("region") ?: ""
        } catch (e: JSONException) {
            Log.w(TAG, "No region in telvio token...")
            ""
        }

        for (info in channelNumberInfos) {
            // Types outside this set are skipped entirely; TEST_CHANNEL passes only while dev mode
            // is on.
            if (info.type != ChannelType.CHANNEL &&
                info.type != ChannelType.REGIONAL &&
                info.type != ChannelType.VOD &&
                info.type != ChannelType.MOSAIC &&
                // also add test channel to epg for dev mode
                !(info.type == ChannelType.TEST_CHANNEL && SharedPrefService.devModeActive())
            ) {
                logMessage(TAG, "mapChannelList do not handle channel id ${info.channelId} because unable to handle type ${info.type}")
                continue
            }

            // A null predicate yields null, not false, so every entry is kept; a rejected entry is
            // added neither to channels nor to the number map.
            if (channelNumberFilterPredicate?.invoke(info) == false) {
                Log.i(TAG, "Filter channelNumber ${info.number} type ${info.type}, do not add to numberToIds")
                continue
            }

            // Regional channels resolve to the variant for the user's region, e.g. region "r2"
            // picks "A2", otherwise the national channelId.
            val id = info.regional?.get(region) ?: info.channelId
            val servicePlanEntry: ServicePlanChannel? = channelInfo[id]

            // Finds the parent whose regional list contains the resolved id; stays null for
            // non-regional ids.
            val regionsForChannel = regionalChanToIdPerRegion.filterValues { it.contains(id) }
            val regionalParentKey = regionsForChannel.keys.firstOrNull()

            val newChannel = ChannelData(
                id = id,
                type = when (info.type) {
                    // Test channels are exposed as ordinary channels.
                    ChannelType.TEST_CHANNEL -> ChannelType.CHANNEL
                    else -> info.type
                },
                freeboxId = servicePlanEntry?.freeboxId,
                name = servicePlanEntry?.name,
                adult = servicePlanEntry?.adult,
                kids = servicePlanEntry?.kids,
                color = servicePlanEntry?.color,
                icon = servicePlanEntry?.iconDark,
                iconLight = servicePlanEntry?.iconLight,
                placeholders = servicePlanEntry?.placeholders,
                access = when {
                    // Order matters: free access and an owned right both win over promos, and a
                    // channel with none of the three is Shown.
                    servicePlanEntry?.freeAccess == true -> PromoState.Dismissed
                    streamingRights?.contains(id) == true -> PromoState.Dismissed
                    servicePlanEntry?.promos != null -> PromoState.Promos(PromosData(servicePlanEntry.promos))
                    else -> PromoState.Shown
                },
                rashId = servicePlanEntry?.streams?.rashId,
                dashFallbackId = servicePlanEntry?.streams?.dashFallbackId,
                dashAvailable = servicePlanEntry?.streams?.dashId != null,
                mosaicChannelIds = info.mosaic?.channels,
                startOverAllowed = servicePlanEntry?.startOverAllowed,
                npvrAllowed = servicePlanEntry?.npvrAllowed,
                moreActive = true,
                regionalParentKey = regionalParentKey,
                externalLinksAndroidTv = info.vod?.externalLinks?.androidtv,
                backgroundImg = info.vod?.backgroundImg,
                mediamatSerial = servicePlanEntry?.mediamatSerial,
                mediamatLiveId = servicePlanEntry?.mediamatLiveId,
                mediamatReplayId = servicePlanEntry?.mediamatReplayId,
                freeAccess = servicePlanEntry?.freeAccess,
                isCanalPlusGroup = servicePlanEntry?.isCanalPlusGroup,
                statAllowed = servicePlanEntry?.statAllowed,
                oqeeCanalDeeplink = if (servicePlanEntry?.isCanalPlusGroup == true) oqeeCanalDeeplink else null,
            )
            channelsData.add(newChannel)
            // The channel is always listed, but programs and a number mapping are added only when
            // the service plan has an entry and channelFilterPredicate accepts it.
            if (servicePlanEntry != null) {
                if (channelFilterPredicate == null || channelFilterPredicate.invoke(servicePlanEntry)) {
                    if (info.type == ChannelType.REGIONAL) {
                        Log.i(TAG, "map epg into all regional id")
                        val channelId = info.channelId
                        // Regional EPG is looked up under the parent channelId, not the resolved
                        // regional id.
                        val regionalEntries = epg?.entries?.get(channelId)
                            ?: run {
                                val dateFormat = SimpleDateFormat("dd/MM/yyyy - HH:mm:ss.SSS", Locale.FRANCE)

                                Log.e(TAG, "Caught missing EPG for regional channel at ${dateFormat.format(System.currentTimeMillis())} for channel with id #$channelId")
                                emptyList<LiveItem>()
                            }
                        // national
                        if (regionalEntries.isNotEmpty() || !newProgramsByChannelIds.containsKey(channelId) || newProgramsByChannelIds[channelId]?.isNotEmpty() == false) {
                            Log.i(TAG, "map epg into all current id $channelId")
                            // Each ProgramData is tagged with the id it is stored under, so parent
                            // and variants get separate copies of the same schedule.
                            newProgramsByChannelIds[channelId] =
                                regionalEntries.mapNotNull { entry -> entry.live?.let { program -> ProgramData(channelId, entry, program) } }.toMutableList()
                        }
                        // all regional
                        info.regional?.entries?.forEach { regional ->
                            if (regionalEntries.isNotEmpty() ||
                                !newProgramsByChannelIds.containsKey(regional.value) ||
                                newProgramsByChannelIds[regional.value]?.isNotEmpty() == false
                            ) {
                                // Each variant receives the parent's schedule, following the same
                                // keep-non-empty rule as the parent.
                                newProgramsByChannelIds[regional.value] =
                                    regionalEntries.mapNotNull { entry -> entry.live?.let { program -> ProgramData(regional.value, entry, program) } }.toMutableList()
                            }
                        }
                    } else {
                        // Entries without a live part are dropped, and a channel absent from the
                        // EPG gets an empty list.
                        val channelPrograms =
                            epg?.entries?.get(id)?.mapNotNull { entry -> entry.live?.let { program -> ProgramData(id, entry, program) } }?.toMutableList()
                                ?: mutableListOf()
                        // keep already mapped programs when this entry has none
                        if (channelPrograms.isNotEmpty() || !newProgramsByChannelIds.containsKey(id) || newProgramsByChannelIds[id]?.isNotEmpty() == false) {
                            newProgramsByChannelIds[id] = channelPrograms
                        }
                    }
                    // A later entry with the same number overwrites the earlier mapping.
                    newChannelNumberToIds[info.number] = id
                    continue
                }
            }
            // Reached when the service plan has no entry for the id or channelFilterPredicate
            // rejects it; the channel remains listed but has no number or programs.
            Log.i(TAG, "Filter channelId ${servicePlanEntry?.id} channelName ${servicePlanEntry?.name}, do not add to numberToIds")
        }

        val isDev = SharedPrefService.devModeActive()

        // leftovers
        moreChannelsToMap = channelInfo.filter {
            // Any service plan channel whose key matches no mapped channel id is added, including
            // ones skipped above by type or number filter; test channels are added only in dev
            // mode.
            channelsData.none { channel -> channel.id == it.key } &&
                (!it.value.isTest || isDev)
        }

        // Leftover channels get type CHANNEL, no number mapping and no programs.
        moreChannelsToMap.forEach {
            channelsData.add(
                ChannelData(
                    id = it.key,
                    type = ChannelType.CHANNEL,
                    freeboxId = it.value.freeboxId,
                    name = it.value.name,
                    adult = it.value.adult,
                    kids = it.value.kids,
                    color = it.value.color,
                    icon = it.value.iconDark,
                    iconLight = it.value.iconLight,
                    placeholders = it.value.placeholders,
                    access = when {
                        // Same access precedence as above, with freeAccess and promos read
                        // directly from the entry.
                        it.value.freeAccess -> PromoState.Dismissed
                        streamingRights?.contains(it.key) == true -> PromoState.Dismissed
                        it.value.promos != null -> PromoState.Promos(PromosData(it.value.promos!!))
                        else -> PromoState.Shown
                    },
                    rashId = it.value.streams?.rashId,
                    dashFallbackId = it.value.streams?.dashFallbackId,
                    dashAvailable = it.value.streams?.dashId != null,
                    startOverAllowed = it.value.startOverAllowed,
                    moreActive = true,
                    npvrAllowed = it.value.npvrAllowed,
                    freeAccess = it.value.freeAccess,
                    isCanalPlusGroup = it.value.isCanalPlusGroup,
                    oqeeCanalDeeplink = if (it.value.isCanalPlusGroup) oqeeCanalDeeplink else null,
                ),
            )
        }

        // All three collections are replaced together at the end, so a partial mapping is never
        // published.
        channels = channelsData.toList()
        Log.i(TAG, "${channels.size}")
        programsByChannelId = newProgramsByChannelIds
        channelNumberToId = newChannelNumberToIds
    }

    @Suppress("MagicNumber")
    internal suspend fun scheduleNextEpgRefresh() {
        // Epoch seconds, the same unit as endEpgRange.
        val currentTS = System.currentTimeMillis() / 1000
        epgRefreshSchedulerJob?.cancel()
        // If the range has already ended, a full fetch runs after 5 s instead of loading the next
        // slice.
        if (currentTS > endEpgRange) {
            Log.d(TAG, "prepareNextCall initList")
            epgRefreshSchedulerJob = GlobalScope.launch {
                delay(5L * 1000)
                fetch(null)
            }
        } else {
            val delayedSec: Int = minSecondsOrInstantFetch

            epgRefreshSchedulerJob = GlobalScope.launch {
                // Next hour boundary after endEpgRange, e.g. 12000 gives 14400; it is only logged
                // and stored for logRefreshCurrentState.
                val nextEnd = endEpgRange + 60 * 60 - endEpgRange % (60 * 60)
                // Hour boundary at or before endEpgRange, e.g. 12000 gives 10800.
                val nextStart = endEpgRange - endEpgRange % (60 * 60)

                // wait a random time within the hour before the next range starts
                val timeBeforeNextCall = nextStart - currentTS
                // With nextStart 10800: now 10795 or later gives 5 s; now 9000 gives a random
                // value in [0, 1800); now 5000 gives one in [2200, 5800), always ending before
                // nextStart.
                val privateDelay = when {
                    // Also covers a current time between nextStart and endEpgRange, where
                    // timeBeforeNextCall is negative.
                    timeBeforeNextCall < delayedSec -> 5L
                    nextStart - 60 * 60 < currentTS -> Random.Default.nextLong(
                        0,
                        timeBeforeNextCall,
                    )
                    else -> Random.Default.nextLong(timeBeforeNextCall - 60 * 60, timeBeforeNextCall)
                }
                Log.i(TAG, "Refresh epg all in ${privateDelay}s, next start: $nextStart, next end: $nextEnd, current: $currentTS")
                infoCurrentTS = currentTS
                infoNextEndTS = nextEnd
                infoNextStartTS = nextStart
                infoRandomDelay = privateDelay

                // The delay is in seconds, so it is scaled to milliseconds here.
                delay(privateDelay * 1000)

                // Continues the loop, since computeNextList always calls scheduleNextEpgRefresh
                // again.
                computeNextList()
            }
        }
    }

    @Suppress("MagicNumber")
    private fun shouldRefreshEpg(): Boolean {
        val currentTS = System.currentTimeMillis() / 1000
        // Stale when the range ended before the current hour began, e.g. now 12000 gives boundary
        // 10800, so an end of 10000 is stale; an endEpgRange of 0 is always stale.
        return programsByChannelId.isEmpty() || endEpgRange < currentTS - currentTS % 3600
    }

    internal suspend fun updatePrograms(epg: Epg) = updateProgramsMutex.withLock {
        // Works on a copy so the published map is swapped in only after every channel is merged.
        val updatedPrograms = programsByChannelId.toMutableMap()
        programsByChannelId.entries.forEach {
            // Falls back to the channel's nationalChannelId; a channel with neither in the slice
            // keeps its list unchanged.
            val nationalPrograms = epg.entries[it.key]
                ?: run {
                    val channelData = channels.firstOrNull { channel -> channel.id == it.key }
                    channelData?.nationalChannelId?.let { nationalChannelId -> epg.entries[nationalChannelId] }
                }
                ?: return@forEach

            // Existing programs come first, so on equal start times the already loaded program is
            // kept and the new one is dropped.
            val channelPrograms = (it.value + nationalPrograms.mapNotNull { entry -> entry.live?.let { program -> ProgramData(it.key, entry, program) } })
                .distinctBy { program -> program.start }

            // A new list replaces the old one in a new map, so lists already handed out are
            // never changed while being read.
            updatedPrograms[it.key] = channelPrograms.toMutableList()
        }
        // Only keys already present are extended; channels with no entry in the map receive
        // nothing from the new slice.
        programsByChannelId = updatedPrograms
        // A slice without an end sets 0, so the next schedule falls into the full-fetch branch.
        endEpgRange = epg.end ?: 0L
    }

    suspend fun getPortalById(id: String): Portal? {
        mutex.withLock {
            // An empty map triggers a fetch, but a fetch without portals leaves it empty, so a
            // later call fetches again.
            if (portals.isEmpty()) {
                Log.i(TAG, "portals empty, refresh list")
                fetch(null)
            }

            return portals[id]
        }
    }

    suspend fun getVodProviderById(id: String): Provider? {
        mutex.withLock {
            // Same lazy-load rule as portals, applied to the VOD provider map.
            if (vodProviders.isEmpty()) {
                Log.i(TAG, "providers empty, refresh list")
                fetch(null)
            }

            return vodProviders[id]
        }
    }
}
