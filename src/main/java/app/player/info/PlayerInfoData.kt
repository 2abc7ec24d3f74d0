/*
 * Carries the info panel's display values: titles, description, rating, flag labels, formatted
 * timing, genre, year, director and actor strings, and detailed casting. equals and hashCode
 * compare all eleven fields by value, so two instances built from the same values count as equal.
 * toString prints every field, with flags shown under the label flagsOrResId.
 */
package app.player.info

import java.io.Serializable
import text.StringOrResId as StringOrResource

/**
 * Title and subtitle must be given, possibly as null, and the rest default to null. Java
 * serialization of an instance throws NotSerializableException if any element of flags or
 * detailedCasting is not itself serializable.
 */
class PlayerInfoData(
    val title: String?,
    val subtitle: String?,
    val description: String? = null,
    val parentalRating: Int? = null,
    val flags: List<StringOrResource>? = null,
    val timingInfo: String? = null,
    val genre: String? = null,
    val year: Int? = null,
    val producer: String? = null,
    val casting: String? = null,
    val detailedCasting: List<Any>? = null,
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerInfoData) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (description != other.description) return false
        if (parentalRating != other.parentalRating) return false
        // List equality is element-wise and ordered, so [A, B] differs from [B, A] even with the
        // same labels.
        if (flags != other.flags) return false
        if (timingInfo != other.timingInfo) return false
        if (genre != other.genre) return false
        if (year != other.year) return false
        if (producer != other.producer) return false
        if (casting != other.casting) return false
        if (detailedCasting != other.detailedCasting) return false

        return true
    }

    /**
     * Folds the same fields that equals checks with a multiplier of 31, counting null as 0, so
     * equal objects hash equally. Int overflow wraps around. An instance with every field null
     * hashes to 0.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (parentalRating?.hashCode() ?: 0)
        result = 31 * result + (flags?.hashCode() ?: 0)
        result = 31 * result + (timingInfo?.hashCode() ?: 0)
        result = 31 * result + (genre?.hashCode() ?: 0)
        result = 31 * result + (year?.hashCode() ?: 0)
        result = 31 * result + (producer?.hashCode() ?: 0)
        result = 31 * result + (casting?.hashCode() ?: 0)
        result = 31 * result + (detailedCasting?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlayerInfoData(title=$title, subtitle=$subtitle, description=$description, parentalRating=$parentalRating, flagsOrResId=$flags, timingInfo=$timingInfo, genre=$genre, year=$year, producer=$producer, casting=$casting, detailedCasting=$detailedCasting)"
    }
}
