/*
 * Holds the state of the stream the player is showing and reports whether the current time falls
 * inside a window built from the progress ring end and the next program end. It is parcelled by
 * writeToParcel and rebuilt by the Parcel constructor, which CREATOR calls; both must follow the
 * same field order. The nested ActionsAvailability is written inline, after a presence flag,
 * rather than as a separate Parcelable object.
 */
package app.player.model

import helpers.notNullPair

import android.os.Parcel
import android.os.Parcelable

import app.channel2.LiveProgressRingData

import net.soldenia.core.services.providers.TimeProvider

data class PlayerStreamData(
    val isLive: Boolean,
    val channelId: String? = null,
    val diffusionId: String?,
    val title: String?,
    val liveProgressRingData: LiveProgressRingData?,
    val actionsAvailability: ActionsAvailability? = null,
    val nextProgramEndTime: Long? = null,
    val canSeekPreviousProgram: Boolean = false,
    val canSeekNextProgram: Boolean = false,
) : Parcelable {
  /**
   * True only when notNullPair returns a range and the current time from TimeProvider lies within
   * it, both ends included. False when notNullPair returns null.
   */
  val isInCurrentProgram: Boolean
    get() {
      // For example, if notNullPair yields 1000 and 2000 and the clock reads 1500, both
      // comparisons hold and the result is true.
      return notNullPair(liveProgressRingData?.end?.time, nextProgramEndTime)?.let {
        val currentTimeMillis = TimeProvider.currentTimeMillis
        it.first <= currentTimeMillis && currentTimeMillis <= it.second
      } ?: false
    }

  /**
   * Booleans come back as Ints, where any non-zero value is true. Optional values are read only
   * when their flag is non-zero.
   */
  constructor(
      parcel: Parcel
  ) : this(
      parcel.readInt() != 0,
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readSerializable() as LiveProgressRingData?,
      if (parcel.readInt() != 0) ActionsAvailability.CREATOR.createFromParcel(parcel) else null,
      if (parcel.readInt() != 0) parcel.readLong() else null,
      parcel.readInt() != 0,
      parcel.readInt() != 0,
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(if (isLive) 1 else 0)
    parcel.writeString(channelId)
    parcel.writeString(diffusionId)
    parcel.writeString(title)
    parcel.writeSerializable(liveProgressRingData)
    // Only the ActionsAvailability fields are written, with no class name, which is why the reader
    // calls ActionsAvailability.CREATOR directly instead of using readParcelable.
    if (this.actionsAvailability != null) {
      parcel.writeInt(1)
      actionsAvailability.writeToParcel(parcel, flags)
    } else {
      parcel.writeInt(0)
    }
    if (this.nextProgramEndTime != null) {
      parcel.writeInt(1)
      // Smart cast applies because nextProgramEndTime is a val checked on the line above.
      parcel.writeLong(nextProgramEndTime)
    } else {
      parcel.writeInt(0)
    }
    parcel.writeInt(if (canSeekPreviousProgram) 1 else 0)
    parcel.writeInt(if (canSeekNextProgram) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<PlayerStreamData> {
    override fun createFromParcel(parcel: Parcel): PlayerStreamData {
      return PlayerStreamData(parcel)
    }

    override fun newArray(size: Int): Array<PlayerStreamData?> {
      return arrayOfNulls(size)
    }
  }

  /**
   * Values are parcelled by name, and valueOf throws on any name that is not one of these three
   * constants.
   */
  enum class Availability {
    DISABLED,
    ALLOWED,
    INCOMING,
  }

  /** Live actions (nPVR and start-over) availability. */
  data class ActionsAvailability(
      val npvr: Availability,
      val startOver: Availability,
  ) : Parcelable {
    /**
     * Reads npvr first and then startOver, which is the order writeToParcel uses.
     */
    constructor(
        parcel: Parcel
    ) : this(
        Availability.valueOf(parcel.readString()!!),
        Availability.valueOf(parcel.readString()!!),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(this.npvr.name)
      parcel.writeString(this.startOver.name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ActionsAvailability> {
      override fun createFromParcel(parcel: Parcel) = ActionsAvailability(parcel)

      override fun newArray(size: Int) = arrayOfNulls<ActionsAvailability>(size)
    }
  }
}
