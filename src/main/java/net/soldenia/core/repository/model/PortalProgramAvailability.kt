/*
 * Holds a start and end value as two longs and flattens them into a Parcel, start first, with
 * CREATOR reading them back in that order.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable

data class PortalProgramAvailability(val start: Long, val end: Long) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeLong(start)
    dest.writeLong(end)
  }

  companion object {
    @JvmField
    val CREATOR =
        object : Parcelable.Creator<PortalProgramAvailability> {
          // Kotlin evaluates arguments left to right, so the first readLong becomes start.
          override fun createFromParcel(source: Parcel) =
              PortalProgramAvailability(source.readLong(), source.readLong())

          override fun newArray(size: Int) = arrayOfNulls<PortalProgramAvailability>(size)
        }
  }
}
