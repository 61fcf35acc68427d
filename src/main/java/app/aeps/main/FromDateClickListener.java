package app.aeps.main;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/** Picks the date of fromDate; validateDateField checks it against the other end of the range. */
public final class FromDateClickListener implements View.OnClickListener {
    final AepsSupportFragment fragment;

    public FromDateClickListener(AepsSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Calendar c = fragment.calendar;
        new DatePickerDialog(v.getContext(), (picker, year, month, day) -> {
            c.set(year, month, day);
            fragment.validateDateField(fragment.fromDate);
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
