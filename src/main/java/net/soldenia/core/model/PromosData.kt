/*
 * Holds a list of promos, each with a date range and a daily time window, and finds the promo
 * active at a given instant or the next one starting later that same day. The no-argument
 * properties read the time from TimeProvider, and the delay uses the found promo's end or start
 * time. Parcelling writes the count and then each promo.
 */
package net.soldenia.core.model

import android.icu.text.SimpleDateFormat
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import logging.logError
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import net.soldenia.core.repository.model.Promo
import net.soldenia.core.services.providers.TimeProvider

data class PromosData(
    val promos: List<Promo>
) : Parcelable {

  /**
   * CURRENT_PROMO needs the instant inside today's daily window; NEXT_PROMO needs that window to
   * start later than the instant.
   */
  enum class PromoKind {
    CURRENT_PROMO, NEXT_PROMO
  }

  companion object {
    private const val TAG = "PromosData"

    @JvmField
    val CREATOR: Parcelable.Creator<PromosData> = object : Parcelable.Creator<PromosData> {
      override fun createFromParcel(parcel: Parcel): PromosData {
        // Must read in writeToParcel's order: the count first, then each promo in list order.
        val size = parcel.readInt()
        val promos = ArrayList<Promo>(size)
        repeat(size) { promos.add(Promo.CREATOR.createFromParcel(parcel)) }
        return PromosData(promos)
      }

      override fun newArray(size: Int): Array<PromosData?> = arrayOfNulls(size)
    }
  }

  private val simpleDateFormat by lazy {
    SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE)
  }
  private val simpleTimeFormat by lazy {
    SimpleDateFormat("HH:mm:ss", Locale.FRANCE)
  }

  val currentPromo: Promo?
    get() = getPromoForTime(timeMs = TimeProvider.getCurrentTimeMillis(),
        promoKind = PromoKind.CURRENT_PROMO)

  val currentTokenPromo: String?
    get() = currentPromo?.token

  val nextChangeDelay: Long?
    get() = getNextChangeDelayForTime(timeMs = TimeProvider.getCurrentTimeMillis())

  val isPromoAvailable: Boolean
    get() = isPromoAvailableForTime(timeMs = TimeProvider.getCurrentTimeMillis())

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(promos.size)
    for (promo in promos) {
      promo.writeToParcel(parcel, flags)
    }
  }

  /**
   * Copies only hour, minute and second from date onto cal, keeping cal's day and milliseconds; it
   * changes cal in place and returns it.
   */
  private fun applyTimeFromDate(cal: Calendar, date: Date): Calendar {
    val time = Calendar.getInstance().apply { time = date }
    cal.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY))
    cal.set(Calendar.MINUTE, time.get(Calendar.MINUTE))
    cal.set(Calendar.SECOND, time.get(Calendar.SECOND))

    return cal
  }

  /**
   * Returns the first promo in list order that matches, or null when timeMs is null, the list is
   * empty or nothing matches; a promo with an unparsable string is logged and skipped.
   */
  private fun getPromoForTime(timeMs: Long?, promoKind: PromoKind): Promo? {
    if (timeMs != null && promos.isNotEmpty()) {
      // Both calendars keep timeMs's date and are reused for every promo; each pass overwrites
      // only hours, minutes and seconds.
      val dailyStartCal = Calendar.getInstance().apply { timeInMillis = timeMs }
      val dailyEndCal = Calendar.getInstance().apply { timeInMillis = timeMs }
      for (promo in promos) {
        try {
          applyTimeFromDate(dailyStartCal, simpleTimeFormat.parse(promo.dailyStartTime))

          applyTimeFromDate(dailyEndCal, simpleTimeFormat.parse(promo.dailyEndTime))

          // full day
          val currentDayStart = simpleDateFormat.parse(promo.startDate)
          val currentDayEnd = simpleDateFormat.parse(promo.endDate)

          val dayStart = dailyStartCal.timeInMillis
          val dayEnd = dailyEndCal.timeInMillis

          // The date range runs from midnight of startDate to midnight of endDate, both inclusive.
          // Example: 10:00 with a 12:00–14:00 window passes as NEXT_PROMO, not CURRENT_PROMO.
          if (timeMs in currentDayStart.time..currentDayEnd.time &&
              (promoKind != PromoKind.CURRENT_PROMO
                  || timeMs in dayStart..dayEnd)) {
            if ((promoKind == PromoKind.CURRENT_PROMO) ||
                (promoKind == PromoKind.NEXT_PROMO && timeMs < dayStart)) {
              Log.d(TAG, "Promo : $dayStart -> $dayEnd")
              return promo
            }
          }
        } catch (e: ParseException) {
          logError(TAG, "getPromoForDate date parsing error", e)
        }
      }
    }

    return null
  }

  /**
   * Example: at 14:00:00, a current promo ending at 18:00:00 gives about 4 h + 1 s = 14,401,000
   * ms. The time is placed on the device clock's date, not on timeMs.
   */
  fun getNextChangeDelayForTime(timeMs: Long?): Long? =
      (getPromoForTime(timeMs, PromoKind.CURRENT_PROMO)?.dailyEndTime ?: getPromoForTime(timeMs,
          PromoKind.NEXT_PROMO)?.dailyStartTime)?.let { timeString ->
        try {
          (getTimestampFromPromoDailyTime(timeString) - Date().time + 1000)
        } catch (e: ParseException) {
          logError(TAG, "getNextChangeDelayForDate date parsing error", e)
          null
        }
      }

  fun getTimestampFromPromoDailyTime(promoDailyTime: String): Long {
    val cal = Calendar.getInstance()
    applyTimeFromDate(cal, simpleTimeFormat.parse(promoDailyTime))
    return cal.timeInMillis
  }

  fun isPromoAvailableForTime(timeMs: Long?) =
      getPromoForTime(timeMs = timeMs, promoKind = PromoKind.CURRENT_PROMO) != null
}
