package app.aeps.main;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/** Opens a date picker on calendar; onPicked runs once the picked date is set in it. */
abstract class DatePickClick implements View.OnClickListener {
    final Calendar calendar;

    DatePickClick(Calendar calendar) {
        this.calendar = calendar;
    }

    abstract void onPicked();

    @Override
    public void onClick(View v) {
        new DatePickerDialog(v.getContext(), (picker, year, month, day) -> {
            calendar.set(year, month, day);
            onPicked();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
