package app.aeps.ui;

import android.widget.EditText;

import java.util.Calendar;

import app.ui.ScreenHost;

/**
 * Opens the report's date picker (app.ui.FromDateClickListener) on the tapped date field; the picked day is
 * set in the report's calendar and applyTodayDate keeps it only when the range stays in order.
 */
public class FromDateClickListener extends app.ui.FromDateClickListener {
    public FromDateClickListener(PaReportFragment fragment) {
        super(new ScreenHost() {
            @Override
            public void onDatePicked(EditText field, Calendar day) {
                fragment.calendar.setTime(day.getTime());
                fragment.applyTodayDate(field);
            }
        });
    }
}
