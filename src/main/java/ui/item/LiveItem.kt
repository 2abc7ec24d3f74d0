/*
 * Represents a live program as a content item that also carries stat placement values. The
 * secondary constructor builds it from an optional program and pictures. A missing program gives
 * an empty id and title and a null channel id. The format is always LIVE, and the image falls back
 * from the program pictures to the local channel placeholder.
 */
package ui.item

import app.channel2.LiveProgressRingData
import app.image.PromoState
import net.soldenia.core.model.StatDataModel
import net.soldenia.core.repository.model.ContentPictures
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.Program
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.stats.enums.Source

/**
 * access is a var, so it can change after creation while every other property stays fixed.
 */
internal data class LiveItem(
    val channelId: String?,
    val channelNumber: Int?,
    override val id: String,
    override var access: PromoState,
    override val title: String,
    override val itemImg: String?,
    val progressRingData: LiveProgressRingData,
    val streamUrl: String?,
    val format: Format,
    override val variant: String?,
    override val source: Source?,
    override val column: Int?,
    override val rank: Int?,
    override val line: Int?
) : ContentItem,
    StatDataModel {

    /**
     * The trailing arguments are positional, so rank is always null here while column and line
     * pass through unchanged.
     */
    constructor(
        pictures: ContentPictures?,
        program: Program?,
        channelNumber: Int?,
        access: PromoState,
        progressRingData: LiveProgressRingData,
        streamUrl: String?,
        variant: String?,
        source: Source?,
        column: Int?,
        line: Int?
    ) : this(
        channelId = program?.channelId,
        channelNumber = channelNumber,
        id = program?.contentId ?: "",
        access = access,
        title = program?.title ?: "",
        itemImg = when {
            pictures == null -> {
                null
            }
            // Falls back to the channel placeholder when the main or preview picture is missing
            pictures.main == null || pictures.preview == null -> {
                // Without a channel id, the pictures' own main is kept, which is null when main
                // was the missing one; a channel with no local entry or no placeholder also gives
                // null.
                val channelId = program?.channelId
                (if (channelId != null) {
                    ChannelEpgService.getLocalChannel(channelId)?.placeholder
                } else {
                    pictures
                })?.main
            }
            else -> {
                pictures.main
            }
        },
        progressRingData = progressRingData,
        streamUrl = streamUrl,
        format = Format.LIVE,
        variant,
        source,
        column,
        null,
        line
    )
}
