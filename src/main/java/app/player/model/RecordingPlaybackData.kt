/*
 * Describes a recording to play. It extends PlaybackData with a record id, channel data and two
 * timestamps, and overrides every inherited property, passing originalTitle2 to the base as
 * originalTitle. It can be built from a RecordItem or read from a Parcel. Its writeToParcel and
 * CREATOR use their own layout: the extra fields come first and the player type comes last. This
 * means a parcel written by this class must be read by this class's CREATOR, not by the one in
 * PlaybackData.
 */
package app.player.model

import android.os.Parcel
import android.os.Parcelable

import app.channel2.LiveProgressRingData

import net.soldenia.androidmobilf.R
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.repository.model.Casting

import ui.item.RecordItem

/** All the information needed to play a recording. */
class RecordingPlaybackData(
    val recordId: String,
    val channelId: String,
    val channelName: String?,
    val startTimestamp: Int,
    val endTimestamp: Int,
    override val title: String,
    val originalTitle2: String?,
    override val subtitle: String?,
    override val description: String?,
    override val channelNumber: Int?,
    override val imageUrl: String?,
    override val position: Int?,
    override val castings: List<Casting>?,
    override val duration: Int?,
    override val liveProgressRing: LiveProgressRingData?,
    override val subtitleTracks: List<Int>?,
    override val playerType: PlaybackPlayerType,
) :
    PlaybackData(
        playerType,
        title,
        originalTitle2,
        subtitle,
        description,
        channelNumber,
        imageUrl,
        position,
        castings,
        duration,
        liveProgressRing,
        subtitleTracks,
    ) {
  /**
   * Builds an instance from a RecordItem by passing its fields through positionally. A null
   * channelId becomes an empty string, and playerType is always RECORD. subtitleTracks is always a
   * one-element list that holds the R.string.recording resource id, so it is written to the parcel
   * as 1, 1, id.
   */
  constructor(
      recordItem: RecordItem
  ) : this(
      recordItem.recordId,
      recordItem.channelId ?: "",
      recordItem.contentId,
      recordItem.marginBeforeSeconds,
      recordItem.marginAfterSeconds,
      recordItem.title,
      recordItem.genre,
      recordItem.subTitle,
      recordItem.description,
      recordItem.parentalRating,
      recordItem.itemImg,
      recordItem.year,
      recordItem.casting,
      recordItem.durationSeconds,
      recordItem.progressRingData,
      listOf(R.string.recording),
      PlaybackPlayerType.RECORD,
  )

  /**
   * Replaces the base method completely rather than calling it. The base fields appear here in the
   * same framing as in PlaybackData, but after the five recording fields, with the player type
   * moved to the end.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(this.recordId)
    parcel.writeString(this.channelId)
    parcel.writeString(this.channelName)
    parcel.writeInt(this.startTimestamp)
    parcel.writeInt(this.endTimestamp)
    parcel.writeString(this.title)
    parcel.writeString(this.originalTitle2)
    parcel.writeString(this.subtitle)
    parcel.writeString(this.description)
    this.channelNumber?.let {
      parcel.writeInt(1)
      parcel.writeInt(it)
    } ?: run { parcel.writeInt(0) }
    parcel.writeString(this.imageUrl)
    this.position?.let {
      parcel.writeInt(1)
      parcel.writeInt(it)
    } ?: run { parcel.writeInt(0) }
    this.castings?.let { list ->
      parcel.writeInt(1)
      parcel.writeInt(list.size)
      list.forEach { parcel.writeParcelable(it, flags) }
    } ?: run { parcel.writeInt(0) }
    this.duration?.let {
      parcel.writeInt(1)
      parcel.writeInt(it)
    } ?: run { parcel.writeInt(0) }
    parcel.writeSerializable(this.liveProgressRing)
    this.subtitleTracks?.let { st ->
      parcel.writeInt(1)
      parcel.writeInt(st.size)
      st.forEach { parcel.writeInt(it) }
    } ?: run { parcel.writeInt(0) }
    // The player type is written last, so createFromParcel reads it as the final argument.
    parcel.writeString(this.playerType.name)
  }

  companion object CREATOR : Parcelable.Creator<RecordingPlaybackData> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): RecordingPlaybackData {
      // The first two strings are force-unwrapped, so a parcel whose recordId or channelId was
      // written as null throws on reading.
      return RecordingPlaybackData(
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString(),
          parcel.readInt(),
          parcel.readInt(),
          parcel.readString()!!,
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          if (parcel.readInt() == 0) null else parcel.readInt(),
          parcel.readString(),
          if (parcel.readInt() == 0) null else parcel.readInt(),
          if (parcel.readInt() == 0) {
            null
          } else {
            val size = parcel.readInt()
            ArrayList<Casting?>(size).apply {
              repeat(size) {
                // The class loader of this class is used to resolve each Casting.
                add(
                    parcel.readParcelable<Casting>(
                        RecordingPlaybackData::class.java.classLoader))
              }
            } as List<Casting>
          },
          if (parcel.readInt() == 0) null else parcel.readInt(),
          parcel.readSerializable() as LiveProgressRingData?,
          if (parcel.readInt() == 0) {
            null
          } else {
            arrayListOf<Int>().apply { repeat(parcel.readInt()) { add(parcel.readInt()) } }
          },
          PlaybackPlayerType.valueOf(parcel.readString()!!),
      )
    }

    override fun newArray(size: Int): Array<RecordingPlaybackData?> {
      return arrayOfNulls(size)
    }
  }
}
