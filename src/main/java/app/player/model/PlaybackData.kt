/*
 * Describes a playable program and converts it to and from an Android Parcel. writeToParcel writes
 * the fields in one fixed sequence, and CREATOR.createFromParcel reads that same sequence back, so
 * the two methods must change together. Nullable numbers and lists are preceded by a 1/0 presence
 * flag, and lists also carry their element count. The properties are open so that a subclass can
 * override them.
 */
package app.player.model

import android.os.Parcel
import android.os.Parcelable

import app.channel2.LiveProgressRingData

import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.repository.model.Casting

/** All the information needed to play a program. */
open class PlaybackData(
    open val playerType: PlaybackPlayerType,
    open val title: String,
    val originalTitle: String?,
    open val subtitle: String?,
    open val description: String?,
    open val channelNumber: Int?,
    open val imageUrl: String?,
    open val position: Int?,
    open val castings: List<Casting>?,
    open val duration: Int?,
    open val liveProgressRing: LiveProgressRingData?,
    open val subtitleTracks: List<Int>?,
) : Parcelable {

  override fun describeContents() = 0

  /**
   * Each write here must line up with a read in createFromParcel, because a Parcel has no field
   * names; reordering one side shifts every later read.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(this.playerType.name)
    parcel.writeString(this.title)
    parcel.writeString(this.originalTitle)
    parcel.writeString(this.subtitle)
    parcel.writeString(this.description)
    // A nullable Int is written as flag then value: channelNumber 5 becomes 1, 5, while null
    // becomes a single 0.
    this.channelNumber?.let {
      parcel.writeInt(1)
      parcel.writeInt(it)
    } ?: run { parcel.writeInt(0) }
    parcel.writeString(this.imageUrl)
    this.position?.let {
      parcel.writeInt(1)
      parcel.writeInt(it)
    } ?: run { parcel.writeInt(0) }
    // A list is written as a flag, then a count, then the items: two castings give 1, 2, casting,
    // casting.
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
  }

  companion object CREATOR : Parcelable.Creator<PlaybackData> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): PlaybackData {
      // The arguments are read positionally in the order they were written. The enum is restored
      // from its stored name, so a missing or unknown name throws here.
      return PlaybackData(
          PlaybackPlayerType.valueOf(parcel.readString()!!),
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
            // The list is pre-sized to the stored count, and each Casting is resolved with this
            // class's class loader.
            ArrayList<Casting?>(size).apply {
              repeat(size) {
                add(parcel.readParcelable<Casting>(PlaybackData::class.java.classLoader))
              }
            } as List<Casting>
          },
          if (parcel.readInt() == 0) null else parcel.readInt(),
          parcel.readSerializable() as LiveProgressRingData?,
          if (parcel.readInt() == 0) {
            null
          } else {
            // The stored count drives repeat, so exactly that many Ints are consumed.
            arrayListOf<Int>().apply { repeat(parcel.readInt()) { add(parcel.readInt()) } }
          },
      )
    }

    override fun newArray(size: Int): Array<PlaybackData?> {
      return arrayOfNulls(size)
    }
  }
}
