/*
 * Holds one search result item decoded from JSON, using the @Json names where they differ from the
 * property names, and moves it between Android components as a Parcelable. Predicate methods read
 * the three availability flags and programCount to sort the item into single external, live,
 * replay or VOD programs, or multi-program content. writeToParcel writes every field in
 * declaration order, and createFromParcel in the CREATOR companion reads them back in that same
 * order, so the two must always change together. Nullable values and lists go through the private
 * writeNullable and writeSize helpers, which write a presence flag that the reader checks before
 * reading anything more.
 */
package net.soldenia.core.repository.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * contentId, id and title are non-null, so the parcel reader uses !! on them and throws if a null
 * string is read there.
 */
data class SearchContent(
    @Json(name = "content_id") val contentId: String,
    @Json(name = "id") val id: String,
    val title: String,
    @Json(name = "sub_title") val subtitle: String?,
    @Json(name = "trailer_ids") val trailerIDs: List<Int>?,
    val type: VodType?,
    @Json(name = "parental_rating") val parentalRating: Int?,
    @Json(name = "short_description") val shortDescription: String?,
    val description: String?,
    @Json(name = "duration_seconds") val durationSeconds: Int?,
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
    val providers: List<Provider>?,
    val provider: Provider?,
    val category: String?,
    @Json(name = "ordered_offer_groups") val orderedOfferGroups: List<VodOfferGroup>?,
    @Json(name = "available_as_external") val availableAsExternal: Boolean?,
    @Json(name = "available_as_replay") val availableAsReplay: Boolean?,
    @Json(name = "available_as_vod") val availableAsVod: Boolean?,
    @Json(name = "program_count") val programCount: Int?,
    val diffusions: List<Program>?,
    @Json(name = "display_as") val displayAs: DisplayAs?,
) : Parcelable {

    /**
     * Check if the content only contains a single program that is available as external only.
     */
    fun isExternalProgram(): Boolean {
        // A null availability flag counts as false and a null programCount counts as 0, so content
        // with an unknown programCount never matches any of the single-program checks.
        return availableAsExternal == true &&
                !(availableAsReplay ?: false) &&
                !(availableAsVod ?: false) &&
                (programCount ?: 0) == 1
    }

    /**
     * Check if the content only contains a single program that is neither external, replay nor VOD.
     */
    fun isLiveProgram(): Boolean {
        // Differs from isSingleProgram only by also requiring that replay is not available.
        return !(availableAsExternal ?: false) &&
                !(availableAsReplay ?: false) &&
                !(availableAsVod ?: false) &&
                (programCount ?: 0) == 1

    }

    /**
     * Check if the content contains more than one program.
     */
    fun isMultipleProgramContent(): Boolean {
        // Example: programCount 3 gives true, while 1 or null gives false.
        return (programCount ?: 0) > 1
    }

    /**
     * Check if the content only contains a single program that is available as replay only.
     */
    fun isReplayProgram(): Boolean {
        // Example: replay true, VOD false, external null and programCount 1 give true here and
        // also in isSingleProgram, but false in isLiveProgram.
        return (availableAsReplay ?: false) &&
                !(availableAsVod ?: false) &&
                !(availableAsExternal ?: false) &&
                (programCount ?: 0) == 1
    }

    /**
     * Check if the content only contains a single program that is neither external nor VOD.
     */
    fun isSingleProgram(): Boolean {
        // Replay availability is not checked, so both live and replay-only single programs return
        // true.
        return !(availableAsExternal ?: false) &&
                !(availableAsVod ?: false) &&
                (programCount ?: 0) == 1
    }

    /**
     * Check if the content only contains a single program that is available as VOD only.
     */
    fun isVODProgram(): Boolean {
        // Because isExternalProgram, isReplayProgram and this method each require their own flag
        // to be true and the other two to be false, at most one of the three is true for a given
        // instance.
        return (availableAsVod ?: false) &&
                !(availableAsExternal ?: false) &&
                !(availableAsReplay ?: false) &&
                (programCount ?: 0) == 1
    }

    /**
     * Naming the companion CREATOR makes it visible to Java as the static CREATOR field that
     * Android looks up when it rebuilds Parcelable instances.
     */
    companion object CREATOR : Parcelable.Creator<SearchContent> {
        /**
         * Arguments are evaluated in source order, which matches the write order. For each
         * nullable value the presence flag is read first, and the payload is read only when the
         * flag is nonzero, so a null field consumes exactly one int.
         */
        override fun createFromParcel(parcel: Parcel) = SearchContent(
            contentId = parcel.readString()!!,
            id = parcel.readString()!!,
            title = parcel.readString()!!,
            subtitle = parcel.readString(),
            trailerIDs = parcel.readInt().takeIf { it != 0 }?.let {
                // Example: the list [7, 9] was written as 1, 2, 7, 9. The flag 1 passes takeIf,
                // size becomes 2, and two ints are read into a list presized to 2.
                val size = parcel.readInt()
                (0 until size).mapTo(ArrayList(size)) { parcel.readInt() }
            },
            type = parcel.readInt().takeIf { it != 0 }?.let { VodType.CREATOR.createFromParcel(parcel) },
            parentalRating = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            shortDescription = parcel.readString(),
            description = parcel.readString(),
            durationSeconds = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            season = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            episode = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            year = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            countries = parcel.createStringArrayList(),
            genre = parcel.readString(),
            casting = parcel.readInt().takeIf { it != 0 }?.let {
                // Each element is rebuilt by the nested type's own creator, which must consume
                // exactly what that type's writeToParcel wrote, or every later field is read from
                // the wrong position.
                val size = parcel.readInt()
                (0 until size).mapTo(ArrayList(size)) { Casting.CREATOR.createFromParcel(parcel) }
            },
            flags = parcel.createStringArrayList(),
            versions = parcel.createStringArrayList(),
            subtitles = parcel.createStringArrayList(),
            formats = parcel.readInt().takeIf { it != 0 }?.let {
                val size = parcel.readInt()
                (0 until size).mapTo(ArrayList(size)) { VodFormat.CREATOR.createFromParcel(parcel) }
            },
            providers = parcel.readInt().takeIf { it != 0 }?.let {
                val size = parcel.readInt()
                (0 until size).mapTo(ArrayList(size)) { parcelableCreator<Provider>().createFromParcel(parcel) }
            },
            provider = parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<Provider>().createFromParcel(parcel) },
            category = parcel.readString(),
            orderedOfferGroups = parcel.readInt().takeIf { it != 0 }?.let {
                val size = parcel.readInt()
                (0 until size).mapTo(ArrayList(size)) { VodOfferGroup.CREATOR.createFromParcel(parcel) }
            },
            availableAsExternal = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            availableAsReplay = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            availableAsVod = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            programCount = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            diffusions = parcel.readInt().takeIf { it != 0 }?.let {
                val size = parcel.readInt()
                (0 until size).mapTo(ArrayList(size)) { Program.CREATOR.createFromParcel(parcel) }
            },
            displayAs = parcel.readInt().takeIf { it != 0 }?.let { DisplayAs.CREATOR.createFromParcel(parcel) },
        )

        /**
         * Android calls this to allocate typed arrays when it reads Parcelable arrays, and every
         * entry starts as null.
         */
        override fun newArray(size: Int): Array<SearchContent?> = arrayOfNulls(size)
    }

    /**
     * 0 reports that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Inside this method the name flags refers to the parameter, which is passed on to nested
     * writeToParcel calls, so the list property has to be written as this.flags.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(contentId)
        out.writeString(id)
        out.writeString(title)
        out.writeString(subtitle)
        // An empty list still writes flag 1 and size 0, so it reads back as an empty list rather
        // than as null.
        out.writeSize(trailerIDs) { out.writeInt(it) }
        out.writeNullable(type) { it.writeToParcel(out, flags) }
        out.writeNullable(parentalRating) { out.writeInt(it) }
        out.writeString(shortDescription)
        out.writeString(description)
        out.writeNullable(durationSeconds) { out.writeInt(it) }
        out.writeNullable(season) { out.writeInt(it) }
        out.writeNullable(episode) { out.writeInt(it) }
        out.writeNullable(year) { out.writeInt(it) }
        // writeStringList handles null itself and is paired with createStringArrayList when
        // reading, so these lists need no separate presence flag.
        out.writeStringList(countries)
        out.writeString(genre)
        out.writeSize(casting) { it.writeToParcel(out, flags) }
        out.writeStringList(this.flags)
        out.writeStringList(versions)
        out.writeStringList(subtitles)
        out.writeSize(formats) { it.writeToParcel(out, flags) }
        out.writeSize(providers) { it.writeToParcel(out, flags) }
        out.writeNullable(provider) { it.writeToParcel(out, flags) }
        out.writeString(category)
        out.writeSize(orderedOfferGroups) { it.writeToParcel(out, flags) }
        // A Boolean takes two ints: false writes 1 then 0 and reads back as false, while null
        // writes a single 0 and reads back as null.
        out.writeNullable(availableAsExternal) { out.writeInt(if (it) 1 else 0) }
        out.writeNullable(availableAsReplay) { out.writeInt(if (it) 1 else 0) }
        out.writeNullable(availableAsVod) { out.writeInt(if (it) 1 else 0) }
        out.writeNullable(programCount) { out.writeInt(it) }
        out.writeSize(diffusions) { it.writeToParcel(out, flags) }
        out.writeNullable(displayAs) { it.writeToParcel(out, flags) }
    }
}

// Writes a presence flag, then the list size and each item.
private inline fun <T> Parcel.writeSize(list: List<T>?, writeItem: (T) -> Unit) {
    // A lone 0 marks a null list, so the reader's takeIf check skips the size read.
    if (list == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(list.size)
        list.forEach(writeItem)
    }
}

// Writes a presence flag, then the value if present.
private inline fun <T : Any> Parcel.writeNullable(value: T?, writeValue: (T) -> Unit) {
    // Uses the same flag scheme as writeSize but writes no size, and writeValue must write exactly
    // what the matching reader consumes.
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeValue(value)
    }
}
