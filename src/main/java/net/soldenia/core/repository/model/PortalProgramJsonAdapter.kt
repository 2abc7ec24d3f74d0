/*
 * Turns one JSON object into a PortalProgram by reading it key by key with Moshi's streaming
 * JsonReader. Each key fills one nullable local, and nested values are handed to sub-adapters
 * built lazily from a private Moshi instance. Unknown keys are skipped. Once the object is closed,
 * the locals are checked and passed to the PortalProgram constructor: id must be present, and
 * title and casting fall back to defaults.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.moshi.Types

class PortalProgramJsonAdapter {
    /**
     * MoshiFactory is passed as the lazy initializer, so Moshi is built once per adapter instance.
     * The build happens the first time any sub-adapter below is used.
     */
    private val moshi by lazy(MoshiFactory)
    private val picturesAdapter by lazy { moshi.adapter(Pictures::class.java) }
    private val castingAdapter by lazy {
        // Types.newParameterizedType supplies the element type that List::class.java loses to
        // erasure. The countries list and the mediametrie map use the same approach.
        moshi.adapter<List<Casting>>(Types.newParameterizedType(List::class.java, Casting::class.java))
    }
    private val countriesAdapter by lazy {
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))
    }
    private val availabilityAdapter by lazy {
        moshi.adapter(PortalProgramAvailability::class.java)
    }
    private val previewPortalAdapter by lazy {
        moshi.adapter(PreviewPortal::class.java)
    }
    private val deeplinkAdapter by lazy {
        moshi.adapter(DeepLink::class.java)
    }
    private val mediametrieContentDataAdapter by lazy {
        moshi.adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java))
    }

    /**
     * When an instance of this class is added to a Moshi builder, Moshi calls this method for
     * PortalProgram values.
     */
    @FromJson
    fun fromJson(reader: JsonReader): PortalProgram {
        // Each local stays null until its key appears. A repeated key overwrites the earlier
        // value, so the last occurrence wins. Scalar keys read with nextString, nextInt or
        // nextLong throw on an explicit JSON null.
        var id: String? = null
        var title: String? = null
        var subTitle: String? = null
        var shortDescription: String? = null
        var description: String? = null
        var firstAirDate: Long? = null
        var countries: List<String>? = null
        var year: Int? = null
        var parentalRating: Int? = null
        var pictures: Pictures? = null
        var casting: List<Casting>? = null
        var durationSeconds: Int? = null
        var season: Int? = null
        var episode: Int? = null
        var broadcastChannelId: String? = null
        var genre: String? = null
        var availability: PortalProgramAvailability? = null
        var contentId: String? = null
        var portal: PreviewPortal? = null
        var collectionId: String? = null
        var deeplink: String? = null
        var mediametrieContentData: Map<String, String>? = null
        // Throws JsonDataException unless the next token opens an object.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                // The id may come as a string or as a number
                "id" -> {
                    // A numeric id goes through nextInt, so 42 becomes "42". A fractional or
                    // out-of-range number such as 3.5 makes nextInt throw.
                    when (reader.peek()) {
                        JsonReader.Token.STRING -> {
                            id = reader.nextString()
                        }
                        JsonReader.Token.NUMBER -> {
                            id = reader.nextInt().toString()
                        }
                        else -> throw JsonDataException("unexpected token for id")
                    }
                }
                "content_id" -> {
                    // Same string-or-number handling as id, but a missing content_id just leaves
                    // contentId null.
                    when (reader.peek()) {
                        JsonReader.Token.STRING -> {
                            contentId = reader.nextString()
                        }
                        JsonReader.Token.NUMBER -> {
                            contentId = reader.nextInt().toString()
                        }
                        else -> throw JsonDataException("unexpected token for contentId")
                    }
                }
                "title" -> title = reader.nextString()
                "sub_title" -> subTitle = reader.nextString()
                "short_description" -> shortDescription = reader.nextString()
                "description" -> description = reader.nextString()
                "first_air_date" -> firstAirDate = reader.nextLong()
                "countries" -> countries = countriesAdapter.fromJson(reader)
                "duration_seconds" -> durationSeconds = reader.nextInt()
                "year" -> year = reader.nextInt()
                "parental_rating" -> parentalRating = reader.nextInt()
                "pictures" -> pictures = picturesAdapter.fromJson(reader)
                "casting" -> casting = castingAdapter.fromJson(reader)
                "season" -> season = reader.nextInt()
                "episode" -> episode = reader.nextInt()
                "broadcast_channel_id" -> broadcastChannelId = reader.nextString()
                "genre" -> genre = reader.nextString()
                "availability" -> availability = availabilityAdapter.fromJson(reader)
                "portal" -> portal = previewPortalAdapter.fromJson(reader)
                "collection_id" -> collectionId = reader.nextString()
                // The deeplink is either a plain string or an object holding the Android TV link
                "deeplink" -> deeplink = when (reader.peek()) {
                    JsonReader.Token.STRING -> reader.nextString()
                    // Only the androidtv field of the decoded DeepLink object is kept.
                    JsonReader.Token.BEGIN_OBJECT -> deeplinkAdapter.fromJson(reader)?.androidtv
                    else -> {
                        // Any other token, such as null, is consumed so the reader stays aligned,
                        // and deeplink is left null.
                        reader.skipValue()
                        null
                    }
                }
                "mediametrie_info" -> mediametrieContentData = mediametrieContentDataAdapter.fromJson(reader)
                else -> reader.skipValue()
            }
        }
        // Closes the object opened by beginObject, leaving the reader after this program for any
        // caller reading an array.
        reader.endObject()

        // Only id is required. For example, {"id":7} gives id "7", title "", empty casting and
        // null for everything else.
        return if (id != null) {
            PortalProgram(
                id,
                contentId,
                title ?: "",
                subTitle,
                year,
                parentalRating,
                shortDescription,
                durationSeconds,
                season,
                episode,
                genre,
                pictures,
                casting ?: emptyList(),
                countries,
                description,
                firstAirDate,
                availability,
                portal,
                collectionId,
                deeplink,
                broadcastChannelId,
                mediametrieContentData
            )
        } else {
            // This is a plain Exception rather than a JsonDataException, so a handler catching
            // only JsonDataException will not catch it.
            throw Exception("missing id in JSON")
        }
    }

    /**
     * Implements () -> Moshi so it can be passed straight to lazy. KotlinJsonAdapterFactory lets
     * the sub-adapters decode Kotlin classes reflectively.
     */
    private object MoshiFactory : () -> Moshi {
        override fun invoke(): Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    }
}
