package app.aeps.main;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/** Picks the date of fromDateInput; pickDate checks it against the other end of the range. */
public final class FromDateClickListener2 implements View.OnClickListener {
    final AepsReportFragment fragment;

    public FromDateClickListener2(AepsReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Calendar c = fragment.calendar;
        new DatePickerDialog(v.getContext(), (picker, year, month, day) -> {
            c.set(year, month, day);
            fragment.pickDate(fragment.fromDateInput);
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
