/*
 * Adds helpers for cast lists, EPG program lists and program timing, and copies VOD models with
 * providers mapped. Program start and end times are compared in seconds against the current clock.
 */
package app.collections.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.Program
import net.soldenia.core.repository.model.Vod
import net.soldenia.core.repository.model.VodCollection
import net.soldenia.core.repository.model.VodItem
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.VodProviderService

/**
 * Castings with any role other than "Réalisateur" count as actors; an empty or blank joined result
 * becomes null.
 */
fun List<Casting>.joinActorNames(): String? =
    filter { it.role != "Réalisateur" }
        .joinToString(transform = Casting::name)
        .takeIf { it.isNotBlank() }

fun List<Casting>.joinDirectorNames(): String? =
    filter { it.role == "Réalisateur" }
        .joinToString(transform = Casting::name)
        .takeIf { it.isNotBlank() }

/**
 * An empty list returns null at once, without starting a refresh.
 */
fun List<ProgramData>.getCurrentProgram(): ProgramData? {
    val now = System.currentTimeMillis()
    if (isEmpty()) return null
    val prog = getProgramAt(now)
    if (prog == null) {
        // No program found: refresh the EPG in the background
        CoroutineScope(Dispatchers.IO).launch {
            ChannelEpgService.forceRefreshEpg()
        }
    }
    return prog ?: find { it.end != null && it.end!! > now / 1000 }
}

/**
 * Returns the first program in list order whose end, in seconds, is later than ms converted to
 * seconds; start is not checked, so an upcoming program can match.
 */
fun List<ProgramData>.getProgramAt(ms: Long): ProgramData? =
    if (isEmpty()) null else find { it.end != null && it.end!! > ms / 1000 }

val Program.isOnAir: Boolean
    get() {
        val now = System.currentTimeMillis() / 1000
        // Both bounds are strict, so a program is not on air at the exact second it starts or
        // ends.
        return start != null && start!! < now && end != null && end!! > now
    }

val Program.isUpcoming: Boolean
    get() {
        val now = System.currentTimeMillis() / 1000
        // A program without an end time is never counted as upcoming.
        return start != null && start!! > now && end != null
    }

suspend fun Vod.mapVodProviders() = VodProviderService.run {
    // Both the single provider and the provider list go through mapProvider; a null value stays
    // null.
    copy(provider = provider?.let { mapProvider(it) }, providers = providers?.map { mapProvider(it) })
}

suspend fun VodCollection.mapCollectionProviders() =
    copy(entries = entries.map { it.mapItemProviders() })

/**
 * Items without a vod are copied unchanged.
 */
suspend fun VodItem.mapItemProviders() = copy(vod = vod?.mapVodProviders())
