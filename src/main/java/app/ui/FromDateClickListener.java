package app.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Opens a date picker for the tapped date field, on the day the field shows ("dd MMM yyyy") or
 * today, with no day after today. The picked day goes to the screen's
 * {@link ScreenHost#onDatePicked}, which checks it and writes the field.
 */
public class FromDateClickListener implements View.OnClickListener {

    public final ScreenHost owner;

    public FromDateClickListener(ScreenHost owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        final EditText field = (EditText) v;
        final Calendar day = Calendar.getInstance();
        try {
            day.setTime(new SimpleDateFormat("dd MMM yyyy", Locale.US).parse(field.getText().toString().trim()));
        } catch (ParseException e) {
            // an empty or other text starts the picker on today
        }
        DatePickerDialog dialog = new DatePickerDialog(v.getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                day.set(year, month, dayOfMonth);
                owner.onDatePicked(field, day);
            }
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(latestDay());
        dialog.show();
    }

    /** The last day the picker offers, in milliseconds. */
    protected long latestDay() {
        return System.currentTimeMillis();
    }
}
