package app.aeps.report;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;

import java.util.Calendar;

/** A date field of the report: a date picker; the picked day goes through the report's date check. */
public class FromDateClickListener implements View.OnClickListener {
    public final AepsReportFragment fragment;

    public FromDateClickListener(AepsReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Calendar day = fragment.calendar;
        new DatePickerDialog(v.getContext(), (picker, year, month, dayOfMonth) -> {
            day.set(year, month, dayOfMonth);
            fragment.applyPickedDate((EditText) v);
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show();
    }
}
