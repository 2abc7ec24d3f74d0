/*
 * Defines the program cards used by search as a sealed, parcelable hierarchy with three variants:
 * replay, live or upcoming, and recording. Each variant is built from repository and channel data.
 * Callers read the shared fields, the status flag, the progress-ring data and the timing text
 * through the abstract base without knowing which variant they hold. Each variant derives its
 * timing text from whichever of duration, dates and channel name are non-null, and returns null
 * when none of them is present. The actions enum maps each card button to its icon, background and
 * label resources.
 */
package app.search.model

import android.content.Context
import android.icu.text.SimpleDateFormat
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.channel2.LiveProgressRingData
import app.collections.util.DurationFormat
import app.collections.util.capitalize
import app.collections.util.isUpcoming
import app.image.PromoState
import java.util.Date
import java.util.Locale
import kotlinx.parcelize.Parcelize
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.MultiProgramContent
import net.soldenia.core.repository.model.PortalProgram
import net.soldenia.core.repository.model.Program
import ui.item.RecordItem
import app.kotlin.internal.CommonUtils

/**
 * Being sealed, a `when` over ProgramItem can cover the three nested data classes without an else
 * branch, and every subclass is parcelable so it can be passed through bundles.
 */
sealed class ProgramItem : Parcelable {
    abstract val id: String

    abstract val imageUrl: String?

    abstract val title: String

    abstract val subtitle: String?

    abstract val description: String?

    abstract val genre: String?

    abstract val casting: List<Casting>?

    abstract val parentalRating: Int?

    abstract val access: PromoState

    /**
     * This is a string resource id for the badge text, such as replay, coming or live, not a bit
     * flag.
     */
    @get:StringRes abstract val flag: Int

    /**
     * This holds the data for the channel-logo progress ring and is null when the variant cannot
     * build it.
     */
    abstract val timeRange: LiveProgressRingData?

    abstract fun getTimingInfo(context: Context): String?

    abstract val actions: List<ProgramAction>

    /**
     * Each constant carries three resource ids. The UI renders a button from them, so adding an
     * action means supplying an icon, a background drawable and a label.
     */
    @Parcelize
    enum class ProgramAction(
        @DrawableRes val iconRes: Int,
        @DrawableRes val backgroundRes: Int,
        @StringRes val labelRes: Int,
    ) : Parcelable {
        PLAY(
            iconRes = R.drawable.ic_program_play,
            backgroundRes = R.drawable.background_program_item_action,
            labelRes = R.string.action_unlock_program,
        ),
        DELETE_RECORDING(
            iconRes = R.drawable.ic_program_delete,
            backgroundRes = R.drawable.background_program_item_action_2,
            labelRes = R.string.action_delete_program,
        ),
        SCHEDULE_RECORDING(
            iconRes = R.drawable.ic_program_record,
            backgroundRes = R.drawable.background_program_item_action,
            labelRes = R.string.action_record_program,
        ),
        CANCEL_SCHEDULED_RECORDING(
            iconRes = R.drawable.ic_program_recorded,
            backgroundRes = R.drawable.background_program_item_action_2,
            labelRes = R.string.action_recorded_program,
        ),
        UNLOCK(
            iconRes = R.drawable.ic_program_unlock,
            backgroundRes = R.drawable.background_program_item_action,
            labelRes = R.string.action_unlock_program,
        );
    }

    /**
     * A replay program's flag defaults to the replay string. Because isDescriptionExpanded is a
     * var in the primary constructor, it is written into the parcel and takes part in equals and
     * hashCode, so toggling it changes equality.
     */
    @Parcelize
    data class ReplayProgram(
        override val id: String,
        val channelId: String?,
        override val imageUrl: String?,
        override val title: String,
        override val subtitle: String?,
        override val description: String?,
        override val genre: String?,
        val year: Int?,
        override val casting: List<Casting>?,
        override val parentalRating: Int?,
        val channelName: String?,
        val channelLogoUrl: String?,
        val channelRingColor: String?,
        override val access: PromoState,
        override val flag: Int = R.string.replay,
        override val actions: List<ProgramAction>,
        var isDescriptionExpanded: Boolean = false,
        val durationSeconds: Int?,
        val firstAirDate: Long?,
        val portalId: String?,
        val broadcastChannelId: String?,
        val mediametrieContentData: Map<String, String>?,
    ) : ProgramItem() {

        /**
         * Content fields win over portal fields. Description and duration fall back to the portal
         * program when the content lacks them. A missing channel access becomes
         * PromoState.Dismissed. The genre argument becomes portalId when it is non-null, otherwise
         * the portal's id is used, while the genre field itself comes from content.
         */
        constructor(
            portalProgram: PortalProgram,
            data: ChannelData,
            content: MultiProgramContent,
            actions: List<ProgramAction>,
            genre: String?,
        ) : this(
            id = portalProgram.id,
            channelId = portalProgram.portal?.channelId,
            imageUrl = content.pictures.replayPreview,
            title = content.title,
            subtitle = content.subTitle,
            description = content.description ?: portalProgram.description,
            genre = content.genre,
            year = content.year,
            casting = content.casting,
            parentalRating = content.parentalRating,
            channelName = portalProgram.portal?.name,
            channelLogoUrl = portalProgram.portal?.pictures?.logoLight,
            channelRingColor = data.color,
            access = data.access ?: PromoState.Dismissed,
            actions = actions,
            durationSeconds = content.durationSeconds ?: portalProgram.durationSeconds,
            firstAirDate = portalProgram.firstAirDate,
            portalId = genre ?: portalProgram.portal?.id,
            broadcastChannelId = portalProgram.broadcastChannelId,
            mediametrieContentData = portalProgram.mediametrieContentData,
        )

        /**
         * There is no ring without a logo URL. No start or end is passed, so the ring carries only
         * the logo and colour.
         */
        override val timeRange: LiveProgressRingData?
            get() =
                channelLogoUrl?.let {
                    LiveProgressRingData(
                        logoUrl = it,
                        ringColor = channelRingColor,
                    )
                }

        /**
         * With duration 3600 and an air date, this returns the combined replay string. With
         * duration only, it returns the duration text. Without a duration, it returns null even if
         * an air date exists.
         */
        override fun getTimingInfo(context: Context): String? {
            val durationFormatter =
                durationSeconds?.toLong()?.let { DurationFormat.LONG.format(it) }

            // The air date is only shown together with a known duration
            return firstAirDate?.takeIf { durationFormatter != null }?.let {
                // The timestamp is in seconds, so it is multiplied by 1000 for Date. For example,
                // 60 becomes 60000 ms. The weekday result is capitalized.
                val firstAirDateFormatter = { dateTimestamp: Long ->
                    SimpleDateFormat("EEEE dd MMM yyyy", Locale.getDefault())
                        .format(Date(dateTimestamp * 1000))
                        .capitalize
                }
                context.getString(
                    R.string.program_replay_timing_info,
                    firstAirDateFormatter(it),
                    durationFormatter,
                )
            } ?: durationFormatter
        }
    }

    @Parcelize
    data class LiveOrComingProgram(
        override val id: String,
        val channelId: String?,
        override val imageUrl: String?,
        override val title: String,
        override val subtitle: String?,
        override val description: String?,
        override val genre: String?,
        val year: Int?,
        override val casting: List<Casting>?,
        override val parentalRating: Int?,
        val channelName: String?,
        val channelLogoUrl: String?,
        val channelRingColor: String?,
        override val access: PromoState,
        override val actions: List<ProgramAction>,
        var isDescriptionExpanded: Boolean = false,
        val diffusionId: String,
        val contentId: String,
        val startDate: Long? = null,
        val endDate: Long? = null,
        val durationSeconds: Int?,
        val isComing: Boolean,
        val recordingId: String?,
    ) : ProgramItem() {

        /**
         * The program id fills both id and diffusionId. Channel identity and logo come from
         * ChannelData rather than from the program, and isComing is computed once at construction
         * from program.isUpcoming.
         */
        constructor(
            program: Program,
            data: ChannelData,
            content: MultiProgramContent,
            recordingId: String?,
            actions: List<ProgramAction>,
        ) : this(
            id = program.id,
            channelId = data.id,
            imageUrl = content.pictures.diffusionPreview,
            title = content.title,
            subtitle = content.subTitle,
            description = content.description,
            genre = content.genre,
            year = content.year,
            casting = content.casting,
            parentalRating = content.parentalRating,
            channelName = data.name,
            channelLogoUrl = data.iconLight,
            channelRingColor = data.color,
            access = data.access ?: PromoState.Dismissed,
            actions = actions,
            diffusionId = program.id,
            contentId = program.contentId ?: "",
            startDate = program.start,
            endDate = program.end,
            durationSeconds = content.durationSeconds,
            isComing = program.isUpcoming,
            recordingId = recordingId,
        )

        /**
         * The flag is derived from isComing on each read, so live and upcoming items share one
         * class.
         */
        override val flag: Int
            get() = if (isComing) R.string.coming else R.string.live

        /**
         * Start and end are second timestamps converted to Date by multiplying by 1000. A null
         * start or end is passed as null, but a null logo URL suppresses the whole ring.
         */
        override val timeRange: LiveProgressRingData?
            get() =
                channelLogoUrl?.let {
                    LiveProgressRingData(
                        start = startDate?.let { start -> Date(start * 1000) },
                        end = endDate?.let { end -> Date(end * 1000) },
                        logoUrl = it,
                        ringColor = channelRingColor,
                    )
                }

        /**
         * This picks one of three strings. If start and end are both set, it uses the start/end
         * text with the channel name, or without it when the name is missing. If either date is
         * missing, it falls back to the channel-only text. If the channel name is also missing, it
         * returns null.
         */
        override fun getTimingInfo(context: Context): String? =
            startDate?.let { start -> endDate?.let { end -> start to end } }
                ?.let { (start: Long, end: Long) ->
                    channelName?.let {
                        // In this branch the start goes through formatToDate, so it includes the
                        // date for upcoming items, while the end is always formatted as a time
                        // only.
                        context.getString(
                            R.string.program_live_or_coming_item_start_end_dates,
                            start.formatToDate(),
                            CommonUtils.formatTime(end),
                            channelName,
                        )
                    }
                        ?: context.getString(
                            R.string.program_live_or_coming_item_start_end_dates_unknown_channel,
                            start.formatToDate(),
                            CommonUtils.formatTime(end),
                        )
                }
                ?: channelName?.let {
                    context.getString(R.string.program_any_item_unknown_timing_info_channel_only, it)
                }

        // Upcoming programs show the full date and time of their start
        fun Long.formatToDate(): String =
            if (isComing) {
                // The pattern gives day/month/year followed by the hour with an 'h' separator. The
                // quoted parts are literal text inserted by SimpleDateFormat.
                val simpleDateFormat =
                    SimpleDateFormat("dd/MM/yyyy' à 'HH'h'mm", Locale.getDefault())
                simpleDateFormat.format(Date(this * 1000))
            } else {
                // For live items, the raw stored value goes straight to formatTime without the
                // ×1000 conversion used for Date.
                CommonUtils.formatTime(this)
            }
    }

    /**
     * A recording program has no default flag, so callers must pass the badge string and the
     * expanded state explicitly.
     */
    @Parcelize
    data class RecordingProgram(
        override val id: String,
        val channelId: String?,
        override val imageUrl: String?,
        override val title: String,
        override val subtitle: String?,
        override val description: String?,
        override val genre: String?,
        val year: Int?,
        override val casting: List<Casting>?,
        override val parentalRating: Int?,
        val channelName: String?,
        val channelLogoUrl: String?,
        val channelRingColor: String?,
        override val access: PromoState,
        override val flag: Int,
        override val actions: List<ProgramAction>,
        var isDescriptionExpanded: Boolean,
        val durationSeconds: Int?,
        val recordItem: RecordItem,
    ) : ProgramItem() {

        /**
         * The ring comes entirely from the RecordItem, so its logo and timing may differ from the
         * channel fields of this item.
         */
        override val timeRange: LiveProgressRingData?
            get() = recordItem.progressRingData

        /**
         * With a duration and a channel, this returns the combined recording string. With a
         * duration only, it returns the formatted duration. With a channel only, it returns the
         * channel-only text. With neither, it returns null.
         */
        override fun getTimingInfo(context: Context): String? {
            // The duration is formatted in the same long style as replay items.
            val formattedDuration = durationSeconds?.toLong()?.let { DurationFormat.LONG.format(it) }

            return formattedDuration?.let {
                channelName?.let {
                    context.getString(
                        R.string.program_recording_item_timing_info,
                        formattedDuration,
                        channelName,
                    )
                } ?: formattedDuration
            }
                ?: channelName?.let {
                    context.getString(R.string.program_any_item_unknown_timing_info_channel_only, it)
                }
        }
    }
}
