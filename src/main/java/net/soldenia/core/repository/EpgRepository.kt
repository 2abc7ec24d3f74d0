/*
 * Fetches EPG data from a remote API through safeApiCall, returning the result only when the
 * response reports success and null otherwise. getEpg rounds the current time to an hour boundary
 * before asking; getEpgByChannel instead snaps the timestamp to a six-hour GMT slot, caches the
 * last one computed, and retries with the channel's national id when the first reply has no
 * entries. The popular and tonight listings are direct calls.
 */
package net.soldenia.core.repository

import android.util.Log
import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.api.EpgApi
import net.soldenia.core.repository.model.Epg
import net.soldenia.core.repository.model.EpgPopular
import net.soldenia.core.repository.model.TimeChannel
import net.soldenia.core.services.ChannelEpgService
import java.util.Calendar
import java.util.TimeZone

object EpgRepository : BaseRepository() {
    const val EpgAllRange: Int = 3600
    // last requested timestamp and the slot start computed for it
    private var epgLastStart: Pair<Long, Long> = Pair(0L, 0L)

    /**
     * Takes a time in seconds and returns, in seconds, the start of the six-hour GMT slot holding
     * it; for 14:30 GMT the bound starts at next midnight, steps to 18:00 then 12:00, and 12:00 is
     * returned.
     */
    private fun getEPGTimeSlot(timeStamp: Long): Long {
        // Only one timestamp is cached, so a repeated timestamp reuses the slot and any other one
        // recomputes it.
        if (timeStamp != epgLastStart.first) {
            val currentTimeSlot = Calendar.getInstance()
            currentTimeSlot.timeZone = TimeZone.getTimeZone("gmt")
            currentTimeSlot.timeInMillis = timeStamp * 1_000
            val maxBalanceSlot = currentTimeSlot.clone() as Calendar

            // Reset to normal hours: "hh:00:00"
            maxBalanceSlot[Calendar.MINUTE] = 0
            maxBalanceSlot[Calendar.SECOND] = 0
            // Start from the end of the day
            maxBalanceSlot[Calendar.HOUR_OF_DAY] = 24

            // The loop stops once the bound is at or before the timestamp, so a timestamp exactly
            // on 18:00 maps to 18:00 itself.
            while (currentTimeSlot < maxBalanceSlot) {
                // Step back by 6 hour slots until the slot contains the timestamp
                maxBalanceSlot.add(Calendar.HOUR_OF_DAY, -6)
            }
            epgLastStart = Pair(timeStamp, maxBalanceSlot.timeInMillis / 1_000)
        }

        return epgLastStart.second
    }

    enum class Timing {CURRENT, NEXT}

    /**
     * @param timing : CURRENT | NEXT
     * @return the [Epg] of the current or next hour
     */
    suspend fun getEpg(timing: Timing = Timing.CURRENT): Epg? {
        val now = System.currentTimeMillis() / 1_000 // time in seconds based (for HOUR split)
        // Despite its name this holds the seconds elapsed in the current hour: for now = 7265 it
        // is 65, so CURRENT asks for 7200 and NEXT for 10800.
        val currentHour = now % 3600
        val atTime = when(timing) {
            Timing.CURRENT -> now - currentHour
            Timing.NEXT -> now + 3600 - currentHour
        }
        return getEpgAtTime(atTime)
    }

    suspend fun getEpgAtTime(atTime: Long): Epg? {
        Log.i("EpgRepository", "getEpgAtTime : $atTime")
        val errorStr = "Error EpgRepository getEpg($atTime)"
        return safeApiCall(
            call = { RetrofitClient.instance.create(EpgApi::class.java).getEpg(atTime) }, errorStr
        )?.takeIf{ it.success }?.result
    }

    suspend fun getEpgByChannel(channelId: String, atTime: Long): TimeChannel? {
        // Compute the timestamp of the Epg slot
        val epgTime = getEPGTimeSlot(atTime)
        Log.i("EpgRepository", "getEpgByChannel for channel: $channelId and for TS: $atTime (computed: $epgTime)")
        val errorStr = "Error EpgRepository getEpg($epgTime)"

        val channelEpg =  safeApiCall(
            call = { RetrofitClient.instance.create(EpgApi::class.java).getEpgByChannel(channelId, epgTime ) }, errorStr
        )?.takeIf{ it.success }?.result
        // The fallback runs only for a non-null result whose entries are empty; a null result or
        // null entries is returned as is.
        if (channelEpg?.entries?.isEmpty() == true) {
            // sometimes contentId has nothing but the nationalChannelId has something
            Log.d("EpgRepository","empty result, check national")
            val nationalChannelId = ChannelEpgService.getChannel(channelId)?.nationalChannelId
            if (nationalChannelId == null) {
                // return early
                return channelEpg
            }
            Log.i("EpgRepository", "national found on id $nationalChannelId")
            // The fallback uses the same slot time, and its reply is returned even if it is also
            // empty or null.
            return safeApiCall(
                call = { RetrofitClient.instance.create(EpgApi::class.java).getEpgByChannel(nationalChannelId, epgTime ) }, errorStr
            )?.takeIf{ it.success }?.result
        }
        return channelEpg
    }

    suspend fun getEpgPopular(): EpgPopular? {
        val errorStr = "Error EpgRepository getEpgPopular"
        return safeApiCall(
            call = { RetrofitClient.instance.create(EpgApi::class.java).getEpgPopular() }, errorStr
        )?.takeIf{ it.success }?.result
    }

    suspend fun getEpgTonight(): Epg? {
        val errorStr = "Error EpgRepository getEpgTonight"
        return safeApiCall(
            call = { RetrofitClient.instance.create(EpgApi::class.java).getEpgTonight() }, errorStr
        )?.takeIf{ it.success }?.result
    }
}
