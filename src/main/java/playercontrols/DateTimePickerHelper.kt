/*
 * Lets date views and time views edit one shared Calendar in place through platform picker
 * dialogs. A date view shows a DatePickerDialog. Setting a date writes the year, month and day,
 * then opens a TimePickerDialog. Setting a time writes the hour and minute and calls onDone. A
 * time view opens the time dialog directly, which leads to the same write and callback. Both
 * dialogs start from the calendar's current values and use 24-hour time.
 */
package playercontrols

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.icu.util.Calendar
import android.view.View

class DateTimePickerHelper private constructor(
    @JvmField val context: Context,
    @JvmField val calendar: Calendar,
    private val onDone: () -> Unit
) {
    private val dateListener = DatePickerDialog.OnDateSetListener { picker, year, month, day ->
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, day)

        TimePickerDialog(
            context, timeListener, calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE), true
        ).show()
    }

    @JvmField val timeListener =
        TimePickerDialog.OnTimeSetListener { timePicker, hour, minute ->
            calendar[Calendar.HOUR_OF_DAY] = hour
            calendar[Calendar.MINUTE] = minute
            onDone.invoke()
        }

    companion object {
        fun attachListeners(
            dateOwners: Array<out View>, timeOwners: Array<out View>,
            sourceCalendar: Calendar, onChangedDate: () -> Unit = {}, onChangedTime: () -> Unit = {},
            onTimeChanged: () -> Unit = {}
        ) {
            // dateOwners must not be empty; first() throws on an empty array. All dialogs use this
            // view's context.
            val context = dateOwners.first().context
            // onTimeChanged becomes onDone, so it runs after every completed time pick, whether
            // the pick started from a date view or a time view.
            val calendarHelper = DateTimePickerHelper(context, sourceCalendar, onTimeChanged)

            val dateClickListener = View.OnClickListener {
                DatePickerDialog(
                    calendarHelper.context, calendarHelper.dateListener,
                    sourceCalendar.get(Calendar.YEAR), sourceCalendar.get(Calendar.MONTH),
                    sourceCalendar.get(Calendar.DAY_OF_MONTH)
                ).show()
                // Both run right after the date dialog is shown, not after a date is chosen.
                onChangedDate.invoke()
                onChangedTime.invoke()
            }
            val timeClickListener = View.OnClickListener {
                TimePickerDialog(
                    calendarHelper.context, calendarHelper.timeListener,
                    sourceCalendar.get(Calendar.HOUR_OF_DAY), sourceCalendar.get(Calendar.MINUTE), true
                ).show()
            }

            dateOwners.forEach { it.setOnClickListener(dateClickListener) }
            timeOwners.forEach { it.setOnClickListener(timeClickListener) }

        }
    }
}
