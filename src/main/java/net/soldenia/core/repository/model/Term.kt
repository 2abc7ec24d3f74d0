/*
 * Holds a term with its versions and its list of checks, read from JSON through Moshi and rebuilt
 * from an Android Parcel. The check helpers read or flip the value of each TermCheck in place, so
 * every holder of the same list sees the change. Parcel writing and reading share one fixed field
 * order, with the checks last as a count followed by each check's own parcel form.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Term(val key: String, val name: String, val description: String, val date: String, val url: String,
                @Json(name = "display_all_btn") val displayAllBtn: Boolean, @Json(name = "last_version") val lastVersion: Int,
                @Json(name = "user_version") val userVersion: Int? = null, var checks: List<TermCheck>) : Parcelable {

    /**
     * Sets every check to the given state; an empty list is left unchanged.
     */
    fun changeAllChecks(checked: Boolean) {
        checks.forEach {
            it.value = checked
        }
    }

    fun isAllChecked(): Boolean {
        return checks.all { it.value }
    }

    /**
     * A null mandatory counts as optional, so only an unchecked check marked true blocks
     * completion; an empty list is complete.
     */
    fun isComplete(): Boolean {
        // Check all mandatory case
        return checks.none { !it.value && it.mandatory == true }
    }

    // Parcelable Shenanigans
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Term> = object : Parcelable.Creator<Term> {
            override fun createFromParcel(parcel: Parcel): Term {
                // Reads fields in exactly the order writeToParcel writes them; for userVersion a
                // leading 0 means null, otherwise the next int is the value.
                return Term(parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    ArrayList<TermCheck>().apply {
                        repeat (parcel.readInt()) {
                            add(TermCheck.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<Term?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(name)
        out.writeString(description)
        out.writeString(date)
        out.writeString(url)
        out.writeInt(if (displayAllBtn) 1 else 0)
        out.writeInt(lastVersion)
        if (userVersion == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(userVersion)
        }
        out.writeInt(checks.size)
        checks.forEach {
            it.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
