package in.lorvitor.app.core.util;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.util.AppUtils;
import app.util.DateUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Dates and amounts as the report, receipt and form screens show and send them. */
@RunWith(RobolectricTestRunner.class)
public class FormattingTest {

    @Test
    public void pickedDatesShowAsDayMonthNameYearAndGoOutInTheRequestForms() {
        Calendar picked = Calendar.getInstance();
        picked.set(2024, Calendar.MARCH, 5);
        SimpleDateFormat pickerFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        EditText field = new EditText(RuntimeEnvironment.getApplication());

        AppUtils.setDateText(picked, pickerFormat, field);

        assertEquals("05 Mar 2024", field.getText().toString());
        assertEquals("05 Mar 2024", DateUtils.toDisplayDate("03/05/2024"));
        assertEquals("03-05-2024", DateUtils.toRequestDate(AppUtils.getDateText(field)));
        assertEquals("2024/03/05", DateUtils.formatForRequest("05 Mar 2024"));
        assertEquals("2024-03-05", DateUtils.formatDateIsoDash("05 Mar 2024"));
        // Text that is not a date goes out unchanged.
        assertEquals("yesterday", DateUtils.toRequestDate("yesterday"));
    }

    @Test
    public void defaultFromDateIsAWeekBeforeAcrossMonthAndLeapDay() {
        assertEquals("02/27/2024", AppUtils.getDateOneWeekBefore("03/05/2024"));
        assertEquals("12/29/2023", AppUtils.getDateOneWeekBefore("01/05/2024"));
    }

    @Test
    public void amountsShowInTheScreensDecimalFormat() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());

        AppUtils.setFormattedAmount("1234.5", new DecimalFormat("0.00"), view);
        assertEquals("1234.50", view.getText().toString());

        AppUtils.setFormattedAmount("NA", new DecimalFormat("0.00"), view);
        assertEquals("NA", view.getText().toString());

        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.setText(" 250.75 ");
        assertEquals(250.75, AppUtils.parseAmount(amount), 0.0);
        assertEquals(250, AppUtils.getIntValue(amount));
        amount.setText("25o");
        assertEquals(0.0, AppUtils.parseAmount(amount), 0.0);
    }

    @Test
    public void cardNumberIsGroupedByFourAsTyped() {
        SpannableStringBuilder typed = new SpannableStringBuilder("1234-5678 1234 56");
        char[] digits = AppUtils.extractDigits(typed, 16);

        assertEquals("1234 5678 1234 56", AppUtils.formatWithSeparator(digits, 4, ' '));
        assertEquals(true, AppUtils.matchesFormattedNumber(new SpannableStringBuilder("1234 5678"), 19, 5, ' '));
        assertEquals(false, AppUtils.matchesFormattedNumber(new SpannableStringBuilder("12345678"), 19, 5, ' '));
    }

    @Test
    public void receiptLinesPutTheLabelLeftAndTheValueRightInTheWidth() {
        StringBuilder receipt = new StringBuilder();

        AppUtils.formatLine(null, "Txn ID", "123456", 20, receipt);
        String lines = AppUtils.formatLine(null, "Customer Name", "Ramesh Kumar", 20, receipt);

        assertEquals("Txn ID        123456\n"
                + "Customer Name\n"
                + "        Ramesh Kumar\n", lines);
    }
}
