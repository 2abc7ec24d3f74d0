/*
 * Describes a program entry that Moshi builds from JSON, where @Json maps snake_case keys onto the
 * properties, and that is passed through an Android Parcel. writeToParcel flattens every property
 * in declaration order, and CREATOR.createFromParcel rebuilds the object by reading the same
 * values in that same order, so the two methods form one format and must change together. Nested
 * Pictures, Casting, PortalProgramAvailability and PreviewPortal values are written and read by
 * their own parcel code in the middle of this stream.
 */
package net.soldenia.core.repository.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.util.LinkedHashMap

/**
 * id, title and casting are the only non-null properties, so they are written without any null
 * handling, and id and title are read back with !!.
 */
data class PortalProgram(
    val id: String,
    @Json(name = "content_id") val contentId: String?,
    val title: String,
    @Json(name = "sub_title") val subTitle: String?,
    val year: Int?,
    @Json(name = "parental_rating") val parentalRating: Int?,
    @Json(name = "short_description") val shortDescription: String?,
    @Json(name = "duration_seconds") val durationSeconds: Int?,
    val season: Int?,
    val episode: Int?,
    val genre: String?,
    val pictures: Pictures?,
    val casting: List<Casting>,
    val countries: List<String>?,
    val description: String?,
    @Json(name = "first_air_date") val firstAirDate: Long?,
    val availability: PortalProgramAvailability?,
    val portal: PreviewPortal?,
    @Json(name = "collection_id") val collectionId: String?,
    val deeplink: String?,
    @Json(name = "broadcast_channel_id") val broadcastChannelId: String?,
    @Json(name = "mediametrie_info") val mediametrieContentData: Map<String, String>?,
) : HomeContent() {
  companion object {
    @JvmField
    val CREATOR =
        object : Parcelable.Creator<PortalProgram> {
          // Nullable values are preceded by a 0/1 presence flag.
          override fun createFromParcel(source: Parcel) =
              PortalProgram(
                  source.readString()!!,
                  source.readString(),
                  source.readString()!!,
                  source.readString(),
                  if (source.readInt() == 0) null else source.readInt(),
                  if (source.readInt() == 0) null else source.readInt(),
                  source.readString(),
                  if (source.readInt() == 0) null else source.readInt(),
                  if (source.readInt() == 0) null else source.readInt(),
                  if (source.readInt() == 0) null else source.readInt(),
                  source.readString(),
                  if (source.readInt() == 0) null else Pictures.CREATOR.createFromParcel(source),
                  run {
                    // casting has no presence flag because it is never null: the count comes
                    // first, then that many Casting records, so an empty list is written as just
                    // 0.
                    val size = source.readInt()
                    val list = ArrayList<Casting>(size)
                    repeat(size) { list.add(Casting.CREATOR.createFromParcel(source)) }
                    list
                  },
                  source.createStringArrayList(),
                  source.readString(),
                  if (source.readInt() == 0) null else source.readLong(),
                  if (source.readInt() == 0) null
                  else PortalProgramAvailability.CREATOR.createFromParcel(source),
                  if (source.readInt() == 0) null else parcelableCreator<PreviewPortal>().createFromParcel(source),
                  source.readString(),
                  source.readString(),
                  source.readString(),
                  if (source.readInt() == 0) null
                  else
                      run {
                        // A LinkedHashMap keeps the entries in the order they were written, and
                        // the !! matches the map's non-null key and value types.
                        val size = source.readInt()
                        val map = LinkedHashMap<String, String>(size)
                        repeat(size) { map[source.readString()!!] = source.readString()!! }
                        map
                      },
              )

          override fun newArray(size: Int) = arrayOfNulls<PortalProgram>(size)
        }
  }

  /**
   * Each write here pairs with the read in the same position of createFromParcel; inserting,
   * removing or reordering one step on either side shifts every later value.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(contentId)
    dest.writeString(title)
    dest.writeString(subTitle)
    // For example, year 2019 is written as 1 then 2019, while a null year writes only 0, and the
    // reader then returns null without consuming a second int.
    if (year == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(year)
    }
    if (parentalRating == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(parentalRating)
    }
    dest.writeString(shortDescription)
    if (durationSeconds == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(durationSeconds)
    }
    if (season == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(season)
    }
    if (episode == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(episode)
    }
    dest.writeString(genre)
    if (pictures == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      pictures.writeToParcel(dest, flags)
    }
    // The count is written before the items so the reader knows how many Casting records to
    // consume.
    dest.writeInt(casting.size)
    for (item in casting) {
      item.writeToParcel(dest, flags)
    }
    // writeStringList and createStringArrayList carry their own null marker, as do writeString and
    // readString, so nullable strings and countries need no extra flag.
    dest.writeStringList(countries)
    dest.writeString(description)
    if (firstAirDate == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeLong(firstAirDate)
    }
    if (availability == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      availability.writeToParcel(dest, flags)
    }
    if (portal == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      portal.writeToParcel(dest, flags)
    }
    dest.writeString(collectionId)
    dest.writeString(deeplink)
    dest.writeString(broadcastChannelId)
    // The map is flagged, then sized, then written as alternating key and value strings.
    if (mediametrieContentData == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(mediametrieContentData.size)
      for ((key, value) in mediametrieContentData) {
        dest.writeString(key)
        dest.writeString(value)
      }
    }
  }
}
