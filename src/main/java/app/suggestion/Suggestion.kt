/*
 * Defines the suggestion items as three sealed variants that travel through Android Parcels, plus
 * the ProgramData record that two of them embed. Each type writes its fields in a fixed order in
 * writeToParcel, and its CREATOR reads them back in that same order, so the two sides must be
 * changed together. Nullable strings go straight through writeString, while nullable numbers and
 * optional objects are prefixed with a 0/1 presence int. ProgramData is written inline through its
 * own writeToParcel and CREATOR rather than through writeParcelable, so no class name is stored
 * for it.
 */
package app.suggestion

import android.os.Parcel
import android.os.Parcelable
import net.soldenia.core.repository.model.Casting

/**
 * Every variant exposes channelId, locked and npvrAllowed, so callers can read these without
 * checking which variant they hold.
 */
sealed class Suggestion : Parcelable {
    abstract val channelId: String
    abstract val locked: Boolean
    abstract val npvrAllowed: Boolean

    /**
     * Wire order is channelId, channelLogoUrl, the embedded ProgramData fields, locked, then
     * npvrAllowed.
     */
    data class PopularSuggestion(
        override val channelId: String,
        val channelLogoUrl: String?,
        val programData: ProgramData,
        override val locked: Boolean,
        override val npvrAllowed: Boolean,
    ) :
        Suggestion() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PopularSuggestion> =
                object : Parcelable.Creator<PopularSuggestion> {
                    // Reads mirror writeToParcel one slot at a time. The !! on channelId throws
                    // NullPointerException if that slot holds a null string.
                    override fun createFromParcel(parcel: Parcel) = PopularSuggestion(
                        parcel.readString()!!,
                        parcel.readString(),
                        ProgramData.CREATOR.createFromParcel(parcel),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                    )

                    // Returns an array of the requested size with every slot null, as the Creator
                    // contract expects.
                    override fun newArray(size: Int): Array<PopularSuggestion?> =
                        arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int = 0

        /**
         * Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(channelId)
            out.writeString(channelLogoUrl)
            programData.writeToParcel(out, flags)
            out.writeInt(if (locked) 1 else 0)
            out.writeInt(if (npvrAllowed) 1 else 0)
        }
    }

    /**
     * Holds a channel with a required first program and an optional second one. Both logo URLs may
     * be null.
     */
    data class EpgSelectionSuggestion(
        override val channelId: String,
        val channelNumber: Int,
        val channelName: String?,
        override val locked: Boolean,
        override val npvrAllowed: Boolean,
        val channelLogoLightUrl: String?,
        val channelLogoDarkUrl: String?,
        val firstProgram: ProgramData,
        val secondProgram: ProgramData?,
    ) : Suggestion() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EpgSelectionSuggestion> =
                object : Parcelable.Creator<EpgSelectionSuggestion> {
                    // channelNumber is read as a plain int, so unlike ProgramData's numbers it
                    // carries no presence flag.
                    override fun createFromParcel(parcel: Parcel) = EpgSelectionSuggestion(
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        ProgramData.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() != 0) {
                            // The preceding int is the presence flag from writeToParcel. A second
                            // ProgramData block is consumed only when that flag is nonzero.
                            ProgramData.CREATOR.createFromParcel(parcel)
                        } else {
                            null
                        }
                    )

                    override fun newArray(size: Int): Array<EpgSelectionSuggestion?> =
                        arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(channelId)
            out.writeInt(channelNumber)
            out.writeString(channelName)
            out.writeInt(if (locked) 1 else 0)
            out.writeInt(if (npvrAllowed) 1 else 0)
            out.writeString(channelLogoLightUrl)
            out.writeString(channelLogoDarkUrl)
            firstProgram.writeToParcel(out, flags)
            // Writes 0 alone when secondProgram is absent, or 1 followed by its fields. Without
            // the flag the reader could not tell whether a block follows.
            if (secondProgram == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                secondProgram.writeToParcel(out, flags)
            }
        }
    }

    /**
     * channelName is non-null here and is read back with !!, so a null in that slot fails during
     * unparceling.
     */
    data class ChannelSuggestion(
        override val channelId: String,
        val channelName: String,
        val channelImageUrl: String?,
        override val locked: Boolean,
        override val npvrAllowed: Boolean,
    ) : Suggestion() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ChannelSuggestion> =
                object : Parcelable.Creator<ChannelSuggestion> {
                    override fun createFromParcel(parcel: Parcel) = ChannelSuggestion(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                    )

                    override fun newArray(size: Int): Array<ChannelSuggestion?> =
                        arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(channelId)
            out.writeString(channelName)
            out.writeString(channelImageUrl)
            out.writeInt(if (locked) 1 else 0)
            out.writeInt(if (npvrAllowed) 1 else 0)
        }
    }

    /**
     * Program details shared by the variants above. diffusionId and contentId are the only
     * required fields and are read back with !!.
     */
    @Suppress("unused")
    data class ProgramData(
        val channelId: String?,
        val diffusionId: String,
        val contentId: String,
        val title: String?,
        val subtitle: String?,
        val description: String?,
        val parentalRating: Int?,
        val startTime: Long?,
        val endTime: Long?,
        val durationInMinutes: Int?,
        val imageUrl: String?,
        val previewImageUrl: String?,
        val genre: String?,
        val year: Int?,
        val casting: List<Casting>?,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProgramData> =
                object : Parcelable.Creator<ProgramData> {
                    // Each Int? or Long? is read as a flag and then the value only if the flag is
                    // nonzero. For example, parentalRating 12 is stored as 1, 12 and read back as
                    // 12, while null is stored as 0 alone and read back as null.
                    override fun createFromParcel(parcel: Parcel) = ProgramData(
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        if (parcel.readInt() != 0) parcel.readLong() else null,
                        if (parcel.readInt() != 0) parcel.readLong() else null,
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        if (parcel.readInt() != 0) {
                            // The element count comes first, and the list is presized with it.
                            // Each element is read with this class's class loader to locate the
                            // Casting Creator, and !! rejects a null element.
                            val listSize = parcel.readInt()
                            val list = ArrayList<Casting>(listSize)
                            for (i in 0 until listSize) {
                                list.add(parcel.readParcelable(ProgramData::class.java.classLoader)!!)
                            }
                            list
                        } else {
                            null
                        },
                    )

                    override fun newArray(size: Int): Array<ProgramData?> =
                        arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(channelId)
            out.writeString(diffusionId)
            out.writeString(contentId)
            out.writeString(title)
            out.writeString(subtitle)
            out.writeString(description)
            // Parcel has no nullable int, so a flag precedes the value. Strings need no flag
            // because writeString already encodes null.
            if (parentalRating == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(parentalRating)
            }
            if (startTime == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // startTime and endTime use writeLong, and the reader must use readLong in the
                // matching slots or every later field shifts.
                out.writeLong(startTime)
            }
            if (endTime == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(endTime)
            }
            if (durationInMinutes == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(durationInMinutes)
            }
            out.writeString(imageUrl)
            out.writeString(previewImageUrl)
            out.writeString(genre)
            if (year == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(year)
            }
            // Casting is stored as a flag, then the size, then each element through
            // writeParcelable, which also records each element's class so readParcelable can
            // rebuild it.
            if (casting == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(casting.size)
                casting.forEach { out.writeParcelable(it, flags) }
            }
        }
    }

    /**
     * Returns true for the same instance or for any Suggestion with equal channelId, locked and
     * npvrAllowed. Every other property is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Suggestion) return false

        if (channelId != other.channelId) return false
        if (locked != other.locked) return false
        return npvrAllowed == other.npvrAllowed
    }

    /**
     * Combines the same three fields that equals compares, each step multiplying by 31. For
     * example, the result is channelId.hashCode() times 961, plus 31 times locked.hashCode(), plus
     * npvrAllowed.hashCode().
     */
    override fun hashCode(): Int {
        var result = channelId.hashCode()
        result = 31 * result + locked.hashCode()
        result = 31 * result + npvrAllowed.hashCode()
        return result
    }

}
