/*
 * Holds a user profile that Moshi maps from JSON, where the snake_case keys are bound through
 * @Json, and that can be passed between Android components as a Parcelable. equals and hashCode
 * compare and combine the same eleven properties in declaration order. writeToParcel and
 * CREATOR.createFromParcel must keep one identical field order, because a Parcel is read back in
 * the sequence it was written. The three enum-typed properties travel as their constant names and
 * are rebuilt with valueOf.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * The Profile of a user
 *
 * @property id the id of the profile, may be null
 * @property username the name of the profile
 * @property url url of the profile avatar
 * @property gender the gender of the profile
 * @property ageRange the age range of the profile
 */
data class Profile(val id: String? = null,
                   val username: String,

                   @Json(name = "avatar_color")
                   val avatarColor: String,

                   @Json(name = "avatar_shape")
                   val avatarShape: String,

                   @Json(name = "avatar_tone")
                   val avatarTone: String,

                   val url: String,

                   val gender: String,

                   @Json(name = "age_range")
                   val ageRange: String,

                   @Json(name = "audio_language")
                   val audioLanguage: AudioLanguage,

                   @Json(name = "subtitle_language")
                   val subtitleLanguage: SubtitleLanguage,

                   val appearance: Appearance) : Parcelable {

    /**
     * Two profiles are equal only when every property matches, checked in constructor order; the
     * first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Profile) return false

        if (id != other.id) return false
        if (username != other.username) return false
        if (avatarColor != other.avatarColor) return false
        if (avatarShape != other.avatarShape) return false
        if (avatarTone != other.avatarTone) return false
        if (url != other.url) return false
        if (gender != other.gender) return false
        if (ageRange != other.ageRange) return false
        if (audioLanguage != other.audioLanguage) return false
        if (subtitleLanguage != other.subtitleLanguage) return false
        if (appearance != other.appearance) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id contributes 0, so with id null the next step gives 31 * 0 +
        // username.hashCode(), which is username.hashCode().
        var result = id?.hashCode() ?: 0
        result = 31 * result + username.hashCode()
        result = 31 * result + avatarColor.hashCode()
        result = 31 * result + avatarShape.hashCode()
        result = 31 * result + avatarTone.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + gender.hashCode()
        result = 31 * result + ageRange.hashCode()
        result = 31 * result + audioLanguage.hashCode()
        result = 31 * result + subtitleLanguage.hashCode()
        result = 31 * result + appearance.hashCode()
        return result
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(username)
            writeString(avatarColor)
            writeString(avatarShape)
            writeString(avatarTone)
            writeString(url)
            writeString(gender)
            writeString(ageRange)
            // Enums are written as their name strings, so renaming a constant breaks reading of
            // any parcel written with the old name.
            writeString(audioLanguage.name)
            writeString(subtitleLanguage.name)
            writeString(appearance.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<Profile> {
        override fun createFromParcel(parcel: Parcel): Profile {
            return parcel.run {
                // Arguments are read in the exact order writeToParcel wrote them. Only id may come
                // back null; each other read uses !!, which throws a NullPointerException on null.
                // valueOf throws an IllegalArgumentException for an unknown name.
                Profile(
                    readString(),
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    AudioLanguage.valueOf(readString()!!),
                    SubtitleLanguage.valueOf(readString()!!),
                    Appearance.valueOf(readString()!!))
            }
        }

        /**
         * Returns a typed array of the requested size with every slot null, for the Parcelable
         * framework to fill.
         */
        override fun newArray(size: Int): Array<Profile?> {
            return arrayOfNulls(size)
        }
    }
}
