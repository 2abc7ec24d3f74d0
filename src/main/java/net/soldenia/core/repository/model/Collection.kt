/*
 * Holds a named collection of MultiProgramContent entries with an optional genre and a
 * CollectionPicture, and parcels it by hand. writeToParcel writes id, name, genre, the content
 * count, each content, then the pictures, and CREATOR reads them back in that same order.
 */
package net.soldenia.core.repository.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class Collection(val id: String,
                      val name: String,
                      val genre: String?,
                      val contents: List<MultiProgramContent>,
                      val pictures: CollectionPicture) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(genre)
        // The count goes before the items so the reader knows how many to read. Three contents
        // write 3 and then three entries, and an empty list writes 0 and reads back as an empty
        // list.
        out.writeInt(contents.size)
        contents.forEach { it.writeToParcel(out, flags) }
        // Pictures are written inline with no null marker, and the reader always expects them.
        pictures.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Collection> {
            override fun createFromParcel(`in`: Parcel) = Collection(
                    id = `in`.readString()!!,
                    name = `in`.readString()!!,
                    genre = `in`.readString(),
                    contents = List(`in`.readInt()) { parcelableCreator<MultiProgramContent>().createFromParcel(`in`) },
                    pictures = CollectionPicture.CREATOR.createFromParcel(`in`)
            )
            override fun newArray(size: Int) = arrayOfNulls<Collection>(size)
        }
    }
}
