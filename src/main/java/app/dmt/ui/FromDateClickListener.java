package app.dmt.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;

import java.util.Calendar;

/** Opens a date picker for the "from" date of the report or the complaint list. */
public class FromDateClickListener implements View.OnClickListener {
    public DmtReportFragment report;
    public ComplaintReportFragment complaints;

    public FromDateClickListener(DmtReportFragment fragment) {
        this.report = fragment;
    }

    public FromDateClickListener(ComplaintReportFragment fragment) {
        this.complaints = fragment;
    }

    /** Shows a picker on calendar; the picked date goes to the field through validateAndSetDate. */
    static void pick(View v, Calendar calendar, EditText field, java.util.function.Consumer<EditText> apply) {
        new DatePickerDialog(v.getContext(), (picker, year, month, day) -> {
            calendar.set(year, month, day);
            apply.accept(field);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onClick(View v) {
        if (report != null) pick(v, report.calendar, report.fromDateInput, report::validateAndSetDate);
        else pick(v, complaints.calendar, complaints.fromDateField, complaints::validateAndSetDate);
    }
}
