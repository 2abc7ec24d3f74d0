/*
 * Moshi writes this model as the wire form of each uploaded stats event, and the @Json annotations
 * set its snake_case field names. The two secondary constructors map ContentDetailEvent and
 * ContentEvent into it. They convert ids with toInt, use OTHER when the source is missing, and use
 * 0 for missing positions. The version field defaults to 1.
 */
package net.soldenia.stats.repository.model

import com.squareup.moshi.Json
import net.soldenia.stats.DeviceType
import net.soldenia.stats.EventType
import net.soldenia.stats.ProgramType
import net.soldenia.stats.enums.Source
import net.soldenia.stats.model.Event

internal data class StatsEvent(
    val type: EventType,
    @Json(name = "app_version") val appVersion: String,
    @Json(name = "device_type") val deviceType: DeviceType,
    @Json(name = "profile_id") val profileId: String,
    @Json(name = "content_id") val contentId: Int? = null,
    @Json(name = "program_id") val programId: Int?,
    @Json(name = "channel_id") val channelId: Int? = null,
    val start: Long? = null,
    val stop: Long? = null,
    @Json(name = "date_time") val dateTime: Long? = null,
    @Json(name =  "program_type") val programType: ProgramType? = null,
    @Json(name = "variant_id") val variantId: String? = null,
    val source: Source,
    val rank: Int,
    @Json(name = "h_position") val column: Int,
    @Json(name = "v_position") val line: Int,
    val version: Int = 1
) {

    /**
     * Detail events set no channel or start/stop, and their contentId is converted without a null
     * check. rank falls back to column and then to 0, so rank null with column 3 gives rank 3 and
     * column 3.
     */
    constructor(event: Event.ContentDetailEvent) : this(
        type = event.type,
        appVersion = event.appVersion,
        deviceType = event.deviceType,
        profileId = event.profileId,
        contentId = event.contentId.toInt(),
        programId = event.programId?.toInt(),
        dateTime = event.dateTimeSecs,
        programType = event.programType,
        variantId = event.variantId,
        source = event.source ?: Source.OTHER,
        rank = event.rank ?: event.column ?: 0,
        column = event.column ?: 0,
        line = event.line ?: 0
    )

    /**
     * Unlike the detail mapping, contentId may be null, channelId and start/stop are copied, and
     * programType stays null.
     */
    constructor(event: Event.ContentEvent) : this(
        type = event.type,
        appVersion = event.appVersion,
        deviceType = event.deviceType,
        profileId = event.profileId,
        contentId = event.contentId?.toInt(),
        programId = event.programId?.toInt(),
        channelId = event.channelId?.toInt(),
        start = event.startSecs,
        stop = event.stopSecs,
        dateTime = event.dateTimeSecs,
        variantId =  event.variantId,
        source = event.source ?: Source.OTHER,
        rank = event.rank ?: event.column ?: 0,
        column = event.column ?: 0,
        line = event.line ?: 0
    )
}
