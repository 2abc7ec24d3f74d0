/*
 * Builds and keeps an in-memory channel list, per-channel program lists and a channel-number-to-id
 * map from a service plan, an EPG and the user's rights, then keeps the EPG current with scheduled
 * refreshes. fetch loads the three sources concurrently, clears the old state and rebuilds
 * everything through mapChannelList, then prepareNextCall schedules a background job. That job
 * waits a randomized delay, merges the NEXT-timing EPG through updatePrograms and schedules the
 * next one. endEpgRange, in epoch seconds, is the shared value that drives every scheduling
 * decision. The suspending getters hold a mutex and fetch lazily when their data is empty.
 */
package net.soldenia.core.services.providers

import android.content.Context
import android.icu.text.SimpleDateFormat
import android.util.Log
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.ChannelLock
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.ChannelRepository
import net.soldenia.core.repository.EpgRepository
import net.soldenia.core.repository.EpgRepository.Timing
import net.soldenia.core.repository.model.ChannelNumberInfo
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.repository.model.Epg
import net.soldenia.core.repository.model.ServicePlan
import net.soldenia.core.repository.model.ServicePlanChannel
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.TokenService
import org.json.JSONException

/**
 * filterServicePlanEntry drops a channel-list entry before anything is built from it.
 * filterChannel only keeps an accepted channel out of the programs and number maps; the channel
 * still appears in channels. A null filter accepts everything, because both are compared with
 * false.
 */
class OqeeChannelEpgProvider(
    val filterChannel: ((ServicePlanChannel) -> Boolean)? = null,
    val filterServicePlanEntry: ((ChannelNumberInfo) -> Boolean)? = null
) : ChannelEpgProvider, CoroutineScope {

    val TAG = "OqeeChannelEpgProvider"

    override var channels: List<ChannelData> = emptyList<ChannelData>()
    override var programs: Map<Int, MutableList<ProgramData>> = emptyMap()
    override var channelNumberToId: Map<Int, Int> = emptyMap()
    /**
     * End of the loaded EPG window in epoch seconds. It is Long.MAX_VALUE before the first fetch
     * and 0 when the last EPG had no end.
     */
    override var endEpgRange: Long = Long.MAX_VALUE

    // in seconds
    private val minSecondsOrInstantFetch = 10

    /**
     * At most one pending refresh is tracked; every reschedule cancels the previous job first.
     */
    private var refreshEpgJob: Job? = null

    private val mutex = Mutex()
    /**
     * A separate lock is needed because getPrograms calls forceRefresh while already holding
     * mutex, and a kotlinx Mutex is not reentrant.
     */
    private val forceRefreshMutex = Mutex()
    private val epgRepository by lazy { EpgRepository }
    private val channelRepository by lazy { ChannelRepository }

    /**
     * These are written only when a refresh is scheduled and read only by logRefreshCurrentState.
     */
    private var infoCurrentTS: Long? = null
    private var infoNextEndTS: Long? = null
    private var infoNextStartTS: Long? = null
    private var infoRandomDelay: Long? = null

    /**
     * It always reschedules, even when the EPG is null. With endEpgRange unchanged, the next delay
     * is computed from the same window.
     */
    private suspend fun computeNextList() {
        val epg = epgRepository.getEpg(Timing.NEXT)
        if (epg != null) {
            updatePrograms(epg)
        } else Log.w(TAG, "Error when getting data from API, epg is null")
        prepareNextCall()
    }

    private fun mapChannelList(
        servicePlan: ServicePlan?,
        epg: Epg?,
        rights: Set<Int>?
    ) {
        val servicePlanChannels = servicePlan?.channels ?: run {
            Log.w(TAG, "Channels is null when fetching Oqee channels...")
            emptyMap()
        }
        val channelNumberInfoList = servicePlan?.channelList ?: run {
            Log.w(TAG, "Channel list is null when fetching Oqee channels...")
            emptyList()
        }

        val channels: MutableList<ChannelData> = mutableListOf()
        val programs: MutableMap<Int, MutableList<ProgramData>> = mutableMapOf()
        val numberToId: MutableMap<Int, Int> = mutableMapOf()

        // Maps each parent channel id to the ids of its regional variants; entries with a null or
        // empty regional map are skipped. For example, parent 100 with variants "101" and "102"
        // gives 100 -> [101, 102].
        val regionalChannelsId = channelNumberInfoList.mapNotNull { serviceInfo ->
            serviceInfo.regional?.takeIf { it.isNotEmpty() }?.let {
                val mapRegion = it
                serviceInfo.channelId to  mapRegion.values.map { it.toInt() }
            }
        }.toMap()


        // get user region from the oqee token
        val region = try {
            // org.json getString throws JSONException when the key is absent, which the catch
            // below turns into an empty region.
            TokenService.oqeeAuthToken.payload?.getString("region") ?: ""
        } catch (e: JSONException) {
            Log.w(TAG, "No region in oqee token...")
            ""
        }

        for (serviceInfo in channelNumberInfoList) {
            // Entries of other types are skipped here. Their channel can still appear later
            // through the remaining-channels pass as a plain CHANNEL.
            if (serviceInfo.type !in listOf(
                    ChannelType.CHANNEL,
                    ChannelType.REGIONAL,
                    ChannelType.VOD,
                    ChannelType.MOSAIC
                )
            ) {
                Log.w(
                    TAG,
                    "mapChannelList do not handle channel id ${serviceInfo.channelId}" +
                            " because unable to handle type ${serviceInfo.type}"
                )
                continue
            }
            if(filterServicePlanEntry?.invoke(serviceInfo) == false){
                Log.i(
                    TAG,
                    "Filter channelNumber ${serviceInfo.number} " +
                            "type ${serviceInfo.type}, do not add to numberToIds"
                )
                continue
            }

            // When the entry lists a variant for the token's region, that variant id replaces the
            // parent id. From then on it is the id used for the channel, the EPG lookup in the
            // non-regional branch and the number map.
            val channelId = serviceInfo.regional?.get(region) ?: serviceInfo.channelId
            val channelInfo = servicePlanChannels[channelId.toString()]
            
            // Finds the parent whose variant list contains this id. Variant 102 from the example
            // above yields 100; an id that is in no variant list yields null.
            val regionalId = regionalChannelsId.filter { it.value.contains(channelId) }.keys.firstOrNull()
            
            channels.add(
                ChannelData(
                    id = channelId,
                    type = serviceInfo.type,
                    freeboxId = channelInfo?.freeboxId,
                    name = channelInfo?.name,
                    adult = channelInfo?.adult,
                    color = channelInfo?.color,
                    kids = channelInfo?.kids,
                    iconDark = channelInfo?.iconLight,
                    iconLight = channelInfo?.iconDark,
                    placeholders = channelInfo?.placeholders,
                    lock = when {
                        // Free access takes precedence over rights. A null rights set always
                        // yields LOCK for non-free channels.
                        channelInfo?.freeAccess == true -> ChannelLock.FREE
                        rights?.contains(channelId) == true -> ChannelLock.BUY
                        else -> ChannelLock.LOCK
                    },
                    rashId = channelInfo?.streams?.rashId,
                    dashFallbackId = channelInfo?.streams?.dashFallbackId,
                    isDrm = channelInfo?.streams?.dashId != null,
                    vodAndroidTVUrl = serviceInfo.vod?.externalLinks?.androidtv,
                    backgroundImg = serviceInfo.vod?.backgroundImg,
                    startOverAllowed = channelInfo?.startOverAllowed,
                    isMinitel = true,
                    npvrAllowed = channelInfo?.npvrAllowed,
                    regionalChannelId = regionalId,
                    mosaicChannels = serviceInfo.mosaic?.channels
                )
            )
            // A channel with no service-plan details is still added to channels but gets no
            // programs and no channel number.
            if (channelInfo != null && filterChannel?.invoke(channelInfo) != false) {
                // For a regional entry, the EPG is looked up under the parent id. The same
                // programs are then stored under the parent and under every variant id, each
                // ProgramData carrying its own id.
                if (serviceInfo.type == ChannelType.REGIONAL) {
                    Log.i(TAG, "map epg into all regional id")
                    val id = serviceInfo.channelId
                    val service = epg?.entries?.get(id.toString()) ?: run {
                        Log.e(
                            TAG,
                            "Caught missing EPG for regional channel at " +
                                    SimpleDateFormat(
                                        "dd/MM/yyyy - HH:mm:ss.SSS",
                                        Locale.FRANCE
                                    ).format(System.currentTimeMillis()) +
                                    " for channel with id #$id"
                        )
                        emptyList()
                    }
                    val programList = programs.getOrPut(id) { mutableListOf() }
                    // The map is freshly built here, so a list can already be non-empty only if an
                    // earlier entry filled the same id. In that case an empty EPG does not wipe
                    // it.
                    val shouldAddPrograms = !(service.isEmpty() && programList.isNotEmpty())
                    if (shouldAddPrograms) {
                        Log.i(TAG, "map epg into all current id " + id)
                        // Only EPG entries with a live part become ProgramData; the others are
                        // dropped.
                        programs[id] = service.mapNotNull { serviceChannel ->
                            serviceChannel.live?.let {
                                ProgramData(
                                    id,
                                    serviceChannel,
                                    it
                                )
                            }
                        }.toMutableList()
                    }
                    serviceInfo.regional?.let {
                        for ((_, regionalId) in it)
                            programs.getOrPut(regionalId.toInt()) { mutableListOf() }.let { program ->
                                if (!(service.isEmpty() && program.isNotEmpty())) {
                                    programs[regionalId.toInt()] = service.mapNotNull { serviceChannel ->
                                        serviceChannel.live?.let {
                                            ProgramData(
                                                regionalId.toInt(),
                                                serviceChannel,
                                                it
                                            )
                                        }
                                    }.toMutableList()
                                }
                            }
                    }
                } else {
                    // Unlike the regional branch, this uses the resolved id, so a regional variant
                    // reads the EPG under its own id.
                    val id = channelId
                    val allRegionals = epg?.entries?.get(id.toString())?.mapNotNull { serviceChannel ->
                        serviceChannel.live?.let {
                            ProgramData(
                                id,
                                serviceChannel,
                                it
                            )
                        }
                    } ?: emptyList()
                    val programList = programs.getOrPut(id) { mutableListOf() }
                    if (!(allRegionals.isEmpty() && programList.isNotEmpty())) {
                        programs[id] = allRegionals.toMutableList()
                    }
                }
                // If two entries share a number, the later one overwrites the earlier mapping.
                numberToId[serviceInfo.number] = channelId
            } else {
                Log.i(TAG, "Filter channelId ${channelInfo?.id}" +
                        " channelName ${channelInfo?.name}, do not add to numberToIds")
            }
        }

        // add the service plan channels that are not in the channel list yet
        val remainingChannels = servicePlanChannels.filterNot { (key, _) ->
            channels.any { it.id.toString() == key }
        }
        // These channels get no programs and no number mapping. Each key must parse as an Int,
        // otherwise toInt throws NumberFormatException.
        for ((stringChannelId, channelInfo) in remainingChannels) {
            channels.add(
                ChannelData(
                    id = stringChannelId.toInt(),
                    type = ChannelType.CHANNEL,
                    freeboxId = channelInfo.freeboxId,
                    name = channelInfo.name,
                    adult = channelInfo.adult,
                    color = channelInfo.color,
                    kids = channelInfo.kids,
                    iconDark = channelInfo.iconLight,
                    iconLight = channelInfo.iconDark,
                    placeholders = channelInfo.placeholders,
                    lock = when {
                        channelInfo.freeAccess -> ChannelLock.FREE
                        rights?.contains(stringChannelId.toInt()) == true -> ChannelLock.BUY
                        else -> ChannelLock.LOCK
                    },
                    rashId = channelInfo.streams?.rashId,
                    dashFallbackId = channelInfo.streams?.dashFallbackId,
                    isDrm = channelInfo.streams?.dashId != null,
                    startOverAllowed = channelInfo.startOverAllowed,
                    isMinitel = true,
                    npvrAllowed = channelInfo.npvrAllowed
                )
            )
        }
        // All three properties are replaced only after the whole build has finished.
        this.channels = channels.toList()
        Log.i(TAG, this.channels.size.toString())
        this.programs = programs
        this.channelNumberToId = numberToId
    }

    /**
     * The window is aligned to the hour. For example, with endEpgRange = 12600, nextStart = 10800
     * and nextEnd = 14400. At now = 10795 only 5 seconds remain, so the delay is 5 s. At now =
     * 9000 nextStart - 3600 = 7200 is already past, so the delay is random in [0, 1800). At now =
     * 5000 the delay is random in [2200, 5800), which is the last hour before nextStart.
     */
    private suspend fun prepareNextCall() {
        val now = System.currentTimeMillis() / 1000
        // When this runs inside the refresh job itself, this cancels that running job. The
        // launches below still happen, because launch does not suspend, and the new job is
        // independent of the cancelled one.
        refreshEpgJob?.cancel()
        // The window has already ended, so a full fetch is scheduled after 5 seconds instead of an
        // incremental refresh.
        if (now > endEpgRange) {
            Log.d(TAG, "prepareNextCall initList")
            // GlobalScope jobs are not children of this class's coroutineContext; refreshEpgJob is
            // their only handle.
            refreshEpgJob = GlobalScope.launch {
                delay(5L * 1000)
                fetch(null)
            }
            return
        }

        refreshEpgJob = GlobalScope.launch {
            val nextEnd = endEpgRange - (endEpgRange % 3600) + 3600
            val nextStart = endEpgRange - (endEpgRange % 3600)
            val secondsUntilNextStart = nextStart - now
            val delayRequest = when {
                secondsUntilNextStart < minSecondsOrInstantFetch -> 5L
                // The first branch guarantees secondsUntilNextStart is at least
                // minSecondsOrInstantFetch here, so the random range is never empty.
                nextStart - 3600 < now -> Random.nextLong(0, secondsUntilNextStart)
                else -> Random.nextLong(secondsUntilNextStart - 3600, secondsUntilNextStart)
            }
            Log.i(
                TAG,
                "Refresh epg all in ${delayRequest}s, " +
                        "next start: $nextStart, next end: $nextEnd, current: $now"
            )
            infoCurrentTS = now
            infoNextEndTS = nextEnd
            infoNextStartTS = nextStart
            infoRandomDelay = delayRequest
            delay(delayRequest * 1000)
            computeNextList()
        }
    }

    /**
     * True when nothing is loaded or the window ended before the start of the current hour. For
     * example, at now = 9000 the hour starts at 7200, so an end of 7000 triggers a refresh.
     */
    private fun shouldRefreshEpg(): Boolean {
        val now = System.currentTimeMillis() / 1000
        return programs.isEmpty() || endEpgRange < now - (now % 3600)
    }

    /**
     * New programs are only merged into ids already present as keys; ids absent from programs are
     * ignored.
     */
    private fun updatePrograms(epg: Epg) {
        programs = programs.mapValues { (id, currentList) ->
            val programList = currentList.toMutableList()
            epg.entries?.get(id.toString())?.let {
                programList.addAll(it.mapNotNull { serviceChannel ->
                    serviceChannel.live?.let { live ->
                        ProgramData(
                            id,
                            serviceChannel,
                            live
                        )
                    }
                })
                // keep only the first program for each start time
                val distinctPrograms = programList.distinctBy { program -> program.start }
                // distinctBy keeps the first occurrence, so an existing program wins over a new
                // one with the same start.
                programList.clear()
                programList.addAll(distinctPrograms)
            }
            programList
        }
        // A missing end sets 0, which makes the next prepareNextCall schedule a full fetch.
        endEpgRange = epg.end ?: 0L
    }

    /**
     * endEpgRange and the pending refresh job are left untouched.
     */
    override fun clear() {
        channels = emptyList<ChannelData>()
        programs = emptyMap()
        channelNumberToId = emptyMap()
    }

    override suspend fun fetch(context: Context?) {
        Log.i(TAG, "Start fetch")
        // coroutineScope waits for all three requests. If one throws, the others are cancelled and
        // the exception propagates before clear, so the previous state is kept.
        val (openServicePlanResponse, epg, rights) = coroutineScope {
            val deferposo = async(Dispatchers.IO) {
                Log.v(TAG, "Call getServicePlan")
                val result = channelRepository.getServicePlan()
                Log.v(TAG, "Got getServicePlan response")
                result
            }
            val deferEpg = async(Dispatchers.IO) {
                Log.v(TAG, "Call getEpg")
                val result = epgRepository.getEpg()
                Log.v(TAG, "Got getEpg response")
                result
            }
            val deferRights = async(Dispatchers.IO) {
                Log.v(TAG, "Call getRights")
                val result = AuthService.getRights()
                Log.v(TAG, "Got getRights response")
                result
            }
            Triple(deferposo.await(), deferEpg.await(), deferRights.await())
        }

        clear()
        Log.i(TAG, "ComputeList")
        Log.i(TAG, "Every repo answer, mapping")
        mapChannelList(
            openServicePlanResponse, epg, rights
        )
        Log.d(TAG, "End fetch")
        // Set after mapping. When it is 0 no new call is scheduled, and any previously scheduled
        // job stays pending.
        endEpgRange = epg?.end ?: 0L
        if (endEpgRange == 0L) {
            Log.e(TAG, "fetch: failed to get EPG")
        } else {
            prepareNextCall()
        }
    }

    override suspend fun forceFetchNextTimingEpg() {
        // Acts only when the loaded window ends within the next hour.
        if (endEpgRange - 3600 < System.currentTimeMillis() / 1000) {
            refreshEpgJob?.cancel()
            computeNextList()
        }
    }

    /**
     * Unlike computeNextList, this merges the CURRENT-timing EPG into the existing lists before
     * rescheduling.
     */
    suspend fun forceRefresh() {
        forceRefreshMutex.withLock {
            Log.i(TAG, "forceRefreshEpg")
            refreshEpgJob?.cancel()
            val epg = epgRepository.getEpg(Timing.CURRENT)
            if (epg != null) {
                updatePrograms(epg)
            } else Log.w(TAG, "Error when getting data from API, epg is null")
            prepareNextCall()
        }
    }

    override fun getLocalChannels(): List<ChannelData> = channels

    override fun getLocalPrograms(): Map<Int, List<ProgramData>> = programs

    override fun getLocalchannelNumberToId(): Map<Int, Int> = channelNumberToId

    /**
     * Free channels keep FREE; every other channel becomes BUY or LOCK depending on whether its id
     * is in the new rights set.
     */
    override fun refreshRights(rights: Set<Int>) {
        // Update channels lock state
        channels = channels.map {
            if (it.lock != ChannelLock.FREE) {
                it.copy(lock = if (rights.contains(it.id)) ChannelLock.BUY else ChannelLock.LOCK)
            } else {
                it
            }
        }
    }

    override suspend fun getChannels(): List<ChannelData> {
        // Holding the mutex means concurrent callers trigger at most one fetch; later callers see
        // the filled list.
        return mutex.withLock {
            if (channels.isEmpty()) {
                Log.i(TAG, "getChannels empty, refresh list")
                fetch(null)
            }
            channels
        }
    }

    override suspend fun getPrograms(): Map<Int, List<ProgramData>> {
        return mutex.withLock {
            if (programs.isEmpty()) {
                Log.i(TAG, "getPrograms empty, refresh list")
                fetch(null)
            }
            // Checked after any fetch, so a freshly fetched but already stale window is refreshed
            // at once.
            if (shouldRefreshEpg()) {
                Log.i(TAG, "getPrograms should refresh, refresh list")
                forceRefresh()
            }
            programs
        }
    }

    override suspend fun getchannelNumberToId(): Map<Int, Int> {
        return mutex.withLock {
            if (channelNumberToId.isEmpty()) {
                Log.i(TAG, "getchannelNumberToId empty, refresh list")
                fetch(null)
            }
            channelNumberToId
        }
    }

    private val mJobs: Job = Job()
    /**
     * Coroutines launched on this scope run on the main dispatcher as children of mJobs.
     */
    override val coroutineContext: CoroutineContext
        get() = mJobs + Dispatchers.Main

    /**
     * Reports the delay and timestamps recorded by the most recently scheduled refresh.
     */
    override fun logRefreshCurrentState(): String {
        if (infoCurrentTS != null && infoNextEndTS != null && infoNextStartTS != null && infoRandomDelay != null) {
            return "Compute info - delay : $infoRandomDelay" +
                    "s - next start: $infoNextStartTS - next end: $infoNextEndTS - current: $infoCurrentTS"

        } else {
            return "No current state info"
        }
    }
}
