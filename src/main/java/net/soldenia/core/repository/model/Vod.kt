/*
 * Holds one Vod entry as Moshi parses it from JSON, with snake_case keys mapped through @Json
 * names, and lets it travel between Android components as a Parcel. writeToParcel and
 * createFromParcel must touch the fields in exactly the same order. Each nullable number or object
 * is written after an int presence flag (1 or 0), and each object list also carries a size.
 * Strings and string lists use Parcel's own null encoding, so they need no flag.
 */
package net.soldenia.core.repository.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Only contentId and title are non-null, so a JSON payload missing either fails to parse. Every
 * other field may be absent.
 */
data class Vod(
    val id: String?,

    @Json(name = "content_id") val contentId: String,
    val title: String,
    val subtitle: String?,
    val pictures: Pictures?,
    @Json(name = "trailer_ids") val trailerIDs: List<Int>?,
    val type: VodType?,
    @Json(name = "parental_rating") val parentalRating: Int?,
    @Json(name = "short_description") val shortDescription: String?,
    val description: String?,
    @Json(name = "duration_seconds") val durationSeconds: Int?, // in seconds
    val season: Int?,
    val episode: Int?,
    val year: Int?,
    val countries: List<String>?,
    val genre: String?,
    val casting: List<Casting>?,
    val flags: List<String>?,
    val versions: List<String>?,
    val subtitles: List<String>?,
    val formats: List<VodFormat>?,
    val provider: Provider?,
    val providers: List<Provider>?,
    @Json(name = "ordered_offer_groups") val orderedOfferGroups: List<VodOfferGroup>?
) : HomeContent() {
    /**
     * The companion is named CREATOR because Android looks up a Parcelable's creator under that
     * field name.
     */
    companion object CREATOR : Parcelable.Creator<Vod> {
        /**
         * The reads mirror writeToParcel step for step, and reading one field too many or too few
         * shifts every later value. The !! on contentId and title holds because writeToParcel
         * always writes them non-null.
         */
        override fun createFromParcel(parcel: Parcel) = Vod(
            id = parcel.readString(),
            contentId = parcel.readString()!!,
            title = parcel.readString()!!,
            subtitle = parcel.readString(),
            pictures = if (parcel.readInt() != 0) Pictures.CREATOR.createFromParcel(parcel) else null,
            trailerIDs = if (parcel.readInt() != 0) parcel.readInt().let { size ->
                ArrayList<Int>(size).apply { repeat(size) { add(parcel.readInt()) } }
            } else null,
            type = if (parcel.readInt() != 0) VodType.CREATOR.createFromParcel(parcel) else null,
            parentalRating = if (parcel.readInt() != 0) parcel.readInt() else null,
            shortDescription = parcel.readString(),
            description = parcel.readString(),
            durationSeconds = if (parcel.readInt() != 0) parcel.readInt() else null,
            season = if (parcel.readInt() != 0) parcel.readInt() else null,
            episode = if (parcel.readInt() != 0) parcel.readInt() else null,
            year = if (parcel.readInt() != 0) parcel.readInt() else null,
            countries = parcel.createStringArrayList(),
            genre = parcel.readString(),
            casting = if (parcel.readInt() != 0) parcel.readInt().let { size ->
                ArrayList<Casting>(size).apply { repeat(size) { add(Casting.CREATOR.createFromParcel(parcel)) } }
            } else null,
            flags = parcel.createStringArrayList(),
            versions = parcel.createStringArrayList(),
            subtitles = parcel.createStringArrayList(),
            formats = if (parcel.readInt() != 0) parcel.readInt().let { size ->
                ArrayList<VodFormat>(size).apply { repeat(size) { add(VodFormat.CREATOR.createFromParcel(parcel)) } }
            } else null,
            provider = if (parcel.readInt() != 0) parcelableCreator<Provider>().createFromParcel(parcel) else null,
            providers = if (parcel.readInt() != 0) parcel.readInt().let { size ->
                ArrayList<Provider>(size).apply { repeat(size) { add(parcelableCreator<Provider>().createFromParcel(parcel)) } }
            } else null,
            orderedOfferGroups = if (parcel.readInt() != 0) parcel.readInt().let { size ->
                ArrayList<VodOfferGroup>(size).apply {
                    repeat(size) { add(VodOfferGroup.CREATOR.createFromParcel(parcel)) }
                }
            } else null,
        )

        /**
         * Returns an array of the requested size with every slot null, as Parcel expects when it
         * fills arrays of Vod.
         */
        override fun newArray(size: Int): Array<Vod?> = arrayOfNulls(size)
    }

    /**
     * The incoming flags are passed unchanged to every nested writeToParcel call.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(contentId)
        out.writeString(title)
        out.writeString(subtitle)
        // pictures?.let { 1 } ?: 0 gives 1 when pictures is present and 0 when it is null. The
        // reader checks this flag before calling Pictures.CREATOR.
        out.writeInt(pictures?.let { 1 } ?: 0)
        pictures?.writeToParcel(out, flags)
        out.writeInt(trailerIDs?.let { 1 } ?: 0)
        // trailerIDs [5, 7] is written as 1, 2, 5, 7, while null is written as a single 0. The
        // reader consumes the same count of ints.
        trailerIDs?.let { ids ->
            out.writeInt(ids.size)
            ids.forEach { out.writeInt(it) }
        }
        out.writeInt(type?.let { 1 } ?: 0)
        type?.writeToParcel(out, flags)
        out.writeInt(parentalRating?.let { 1 } ?: 0)
        parentalRating?.let { out.writeInt(it) }
        out.writeString(shortDescription)
        out.writeString(description)
        out.writeInt(durationSeconds?.let { 1 } ?: 0)
        durationSeconds?.let { out.writeInt(it) }
        out.writeInt(season?.let { 1 } ?: 0)
        season?.let { out.writeInt(it) }
        out.writeInt(episode?.let { 1 } ?: 0)
        episode?.let { out.writeInt(it) }
        out.writeInt(year?.let { 1 } ?: 0)
        year?.let { out.writeInt(it) }
        // writeStringList encodes null by itself, and createStringArrayList restores it as null or
        // as an ArrayList, so this field needs no presence flag.
        out.writeStringList(countries)
        out.writeString(genre)
        out.writeInt(casting?.let { 1 } ?: 0)
        casting?.let { list ->
            out.writeInt(list.size)
            list.forEach { casting -> casting.writeToParcel(out, flags) }
        }
        // Without this., flags would resolve to the int parameter rather than the list property.
        out.writeStringList(this.flags)
        out.writeStringList(versions)
        out.writeStringList(subtitles)
        out.writeInt(formats?.let { 1 } ?: 0)
        formats?.let { list ->
            out.writeInt(list.size)
            list.forEach { format -> format.writeToParcel(out, flags) }
        }
        out.writeInt(provider?.let { 1 } ?: 0)
        // The reader rebuilds Provider through parcelableCreator<Provider>(), so that creator must
        // consume exactly what Provider.writeToParcel emits.
        provider?.writeToParcel(out, flags)
        out.writeInt(providers?.let { 1 } ?: 0)
        providers?.let { list ->
            out.writeInt(list.size)
            list.forEach { provider -> provider.writeToParcel(out, flags) }
        }
        out.writeInt(orderedOfferGroups?.let { 1 } ?: 0)
        // This is the last field in the stream. A new field must be added at the same position
        // here and in createFromParcel.
        orderedOfferGroups?.let { list ->
            out.writeInt(list.size)
            list.forEach { offerGroup -> offerGroup.writeToParcel(out, flags) }
        }
    }
}
