/*
 * Reads and writes Event subtypes as two consecutive JSON strings: a marker naming the subtype,
 * then that subtype's own JSON text. toJson picks the marker by runtime type and encodes the event
 * with a lazily built reflective Moshi. fromJson reads both strings before choosing an adapter, so
 * the reader always advances past both even when the marker is unknown and null is returned.
 */
package net.soldenia.stats.queue.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.moshi.ToJson
import net.soldenia.stats.model.Event

/**
 * Moshi adapter for [Event].
 *
 * It dispatches to the right concrete adapter by using a simple marker
 */
class EventJsonAdapter : JsonAdapter<Event>() {
    private companion object {
        const val CONTENT_EVENT_MARKER = "ContentEvent"
        const val CONTENT_EVENT_DETAILS_MARKER = "ContentEventDetails"
    }

    /**
     * A separate Moshi holding only KotlinJsonAdapterFactory encodes the nested event
     * reflectively, so this adapter is not called again for the inner object.
     */
    private val moshi: Moshi by lazy {
        Moshi.Builder()
            // add here other adapters
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    @FromJson
    override fun fromJson(reader: JsonReader): Event? {
        // The marker and the serialized event are always both consumed
        val marker = reader.nextString()
        // The second string holds a complete JSON document, which is parsed again by the subtype
        // adapter.
        val json = reader.nextString()
        return when (marker) {
            CONTENT_EVENT_MARKER -> {
                moshi.adapter(Event.ContentEvent::class.java).fromJson(json)
            }
            CONTENT_EVENT_DETAILS_MARKER -> {
                moshi.adapter(Event.ContentDetailEvent::class.java).fromJson(json)
            }
            else -> null
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Event?) {
        // A null event writes one null token and no marker, so it takes one value where a present
        // event takes two.
        if (value == null)
            writer.nullValue()
        else if (value is Event.ContentEvent) {
            writer.value(CONTENT_EVENT_MARKER)
            writer.value(moshi.adapter(Event.ContentEvent::class.java).toJson(value))
        } else if (value is Event.ContentDetailEvent) {
            writer.value(CONTENT_EVENT_DETAILS_MARKER)
            writer.value(moshi.adapter(Event.ContentDetailEvent::class.java).toJson(value))
        }
    }
}
