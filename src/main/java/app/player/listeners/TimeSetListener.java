/*
 * Writes the picked hour and minute into the calendar that CalendarDateSetListener also updates,
 * then has the fragment refresh its dates. The calendar's other fields are left as they were.
 */
package app.player.listeners;

import android.app.TimePickerDialog;
import android.icu.util.Calendar;
import android.widget.TimePicker;

/**
 * Applies the picked time to the calendar.
 */
public final class TimeSetListener
        implements TimePickerDialog.OnTimeSetListener {

    public final Calendar calendar;

    public final RecordingChannelFragment owner;

    public TimeSetListener(Calendar calendar, RecordingChannelFragment owner) {
        this.calendar = calendar;
        this.owner = owner;
    }

    @Override
    public final void onTimeSet(TimePicker picker, int hour, int minute) {
        // Update calendar time
        Calendar calendar = this.calendar;
        RecordingChannelFragment owner = this.owner;
        // HOUR_OF_DAY takes the 0 to 23 value that the 24-hour picker supplies.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // The refresh runs only after both fields are set, so the fragment reads the complete new
        // time.
        owner.updateDates();
    }

}
