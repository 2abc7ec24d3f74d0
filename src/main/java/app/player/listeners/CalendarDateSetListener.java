/*
 * Handles a picked date by writing year, month and day into the shared calendar and refreshing the
 * fragment's dates, then opens a 24-hour time picker seeded from that calendar. Its
 * TimeSetListener writes the chosen time into the same calendar object, and its
 * RecordingDismissListener runs when the picker closes.
 */
package app.player.listeners;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.icu.util.Calendar;
import android.widget.DatePicker;

/**
 * Applies the picked date to the calendar, then opens a time picker.
 */
public final class CalendarDateSetListener
        implements DatePickerDialog.OnDateSetListener {

    public final Calendar calendar;

    public final RecordingChannelFragment owner;

    public CalendarDateSetListener(Calendar calendar, RecordingChannelFragment owner) {
        this.calendar = calendar;
        this.owner = owner;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        Calendar calendar = this.calendar;
        RecordingChannelFragment owner = this.owner;

        // Update calendar date
        calendar.set(year, month, dayOfMonth);
        owner.updateDates();

        // Launch time picker
        Context context = owner.getContext();
        // When getContext returns null, no time picker opens and only the date change is kept.
        if (context != null)  {
            TimeSetListener timeListener = new TimeSetListener(calendar, owner);
            // The picker starts at the calendar's current hour and minute, and the final true
            // selects 24-hour mode.
            TimePickerDialog timePicker = new TimePickerDialog(context, timeListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
            timePicker.setOnDismissListener(new RecordingDismissListener(owner));
            timePicker.show();
        }
    }

}
