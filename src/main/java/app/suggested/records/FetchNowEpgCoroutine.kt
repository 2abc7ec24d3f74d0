/*
 * Builds "now" suggestions by requesting a fresh EPG fetch, reading each channel's programs, and
 * picking for each channel the first two timed programs the predicate accepts. One
 * EpgSelectionSuggestion is appended to the caller's list for each channel with a match, in
 * channel iteration order. Channels without a match add nothing.
 */
package app.suggested.records

import app.image.PromoState
import helpers.notNullPair
import app.suggestion.Suggestion.EpgSelectionSuggestion
import app.suggestion.Suggestion.ProgramData as ProgramData2
import java.util.concurrent.TimeUnit
import net.soldenia.core.model.ProgramData
import net.soldenia.core.services.ChannelEpgService

internal suspend fun fetchNowEpgItems(
    predicate: (ProgramData) -> Boolean,
    items: MutableList<EpgSelectionSuggestion>,
) {
    // The fetch is requested before the channel programs are read on the next line.
    ChannelEpgService.forceFetchNextTimingEpg()
    ChannelEpgService.getChannelsPrograms().forEach { (channel, programsFromChannel) ->
        val programDataList = notNullPair(channel,
            programsFromChannel?.filter { it.start != null && it.end != null }
        ) ?: return@forEach
        // This is the first match in list order, and null means the channel contributes no
        // suggestion.
        val firstProgram = programDataList.second.firstOrNull(predicate)
        // The != check uses equals, so an entry equal to the first is skipped as well. With only
        // one match this stays null.
        val secondProgram =
            programDataList.second.firstOrNull { it != firstProgram && predicate(it) }
        // Without a given duration, the span between start and end is used.
        val firstProgramDurationInMin = firstProgram?.durationSeconds
            ?.let { TimeUnit.SECONDS.toMinutes(it.toLong()).toInt() }
            ?: notNullPair(firstProgram?.start, firstProgram?.end)
                ?.let { TimeUnit.SECONDS.toMinutes(it.second - it.first).toInt() }
        // Minutes are truncated: 150 durationSeconds gives 2. Without a duration, start 1000 and
        // end 4600 are read as 3600 seconds, giving 60. The value is null when there is no second
        // program.
        val secondProgramDurationInMin = secondProgram?.durationSeconds
            ?.let { TimeUnit.SECONDS.toMinutes(it.toLong()).toInt() }
            ?: notNullPair(secondProgram?.start, secondProgram?.end)
                ?.let { TimeUnit.SECONDS.toMinutes(it.second - it.first).toInt() }

        // The second program is optional, so a suggestion is built from the first alone when no
        // other match exists.
        firstProgram?.let {
            // channelNumber is fixed at -1, and locked means access equals PromoState.Shown.
            // npvrAllowed defaults to true, program images fall back to the channel's main
            // placeholder, and descriptions fall back to shortDescription.
            items += EpgSelectionSuggestion(
                channelId = programDataList.first.id,
                channelNumber = -1,
                channelName = programDataList.first.name,
                locked = programDataList.first.access == PromoState.Shown,
                npvrAllowed = programDataList.first.npvrAllowed ?: true,
                channelLogoLightUrl = programDataList.first.iconLight,
                channelLogoDarkUrl = programDataList.first.icon,
                firstProgram = ProgramData2(
                    channelId = programDataList.first.id,
                    diffusionId = firstProgram.diffusionId,
                    contentId = firstProgram.contentId,
                    title = firstProgram.title,
                    subtitle = firstProgram.subtitle,
                    description = firstProgram.description ?: firstProgram.shortDescription,
                    parentalRating = firstProgram.parentalRating,
                    startTime = firstProgram.start,
                    endTime = firstProgram.end,
                    durationInMinutes = firstProgramDurationInMin,
                    imageUrl = firstProgram.itemImg ?: programDataList.first.placeholders?.main,
                    previewImageUrl = firstProgram.previewImg
                        ?: programDataList.first.placeholders?.main,
                    genre = firstProgram.genre,
                    year = firstProgram.year,
                    casting = firstProgram.casting,
                ),
                secondProgram = secondProgram?.let { secondProg -> ProgramData2(
                    channelId = programDataList.first.id,
                    diffusionId = secondProg.diffusionId,
                    contentId = secondProg.contentId,
                    title = secondProg.title,
                    subtitle = secondProg.subtitle,
                    description = secondProg.description ?: secondProg.shortDescription,
                    parentalRating = secondProg.parentalRating,
                    startTime = secondProg.start,
                    endTime = secondProg.end,
                    durationInMinutes = secondProgramDurationInMin,
                    imageUrl = secondProg.itemImg ?: programDataList.first.placeholders?.main,
                    previewImageUrl = secondProg.previewImg
                        ?: programDataList.first.placeholders?.main,
                    genre = secondProg.genre,
                    year = secondProg.year,
                    casting = secondProg.casting,
                ) },
            )
        }
    }
}
