package in.lorvitor.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.ui.BaseFragment;
import app.ui.CardNumberWatcher;
import app.ui.DobClickListener;
import app.ui.FromDateClickListener;
import app.ui.SearchEditorActionListener;
import app.ui.SearchTextWatcher;
import app.ui.SearchTouchListener;
import app.ui.ToDateClickListener;

import in.lorvitor.app.R;

/** The shared listeners that the report and list screens of every service are built with. */
@RunWith(RobolectricTestRunner.class)
public class SharedScreenListenersTest {

    /** A report screen as the services write them: two date fields and a search field. */
    public static class ReportScreen extends BaseFragment {
        EditText fromDate, toDate, search;
        final List<String> searches = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout root = new LinearLayout(getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            fromDate = new EditText(getContext());
            toDate = new EditText(getContext());
            search = new EditText(getContext());
            root.addView(fromDate);
            root.addView(toDate);
            root.addView(search, new LinearLayout.LayoutParams(400, 100));
            return root;
        }

        @Override
        public void onSearch(String query) {
            searches.add(query);
        }
    }

    private ReportScreen screen;

    @Before
    public void openScreen() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        screen = new ReportScreen();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        ShadowLooper.idleMainLooper();
    }

    private DatePickerDialog clickForPicker(EditText field) {
        field.performClick();
        ShadowLooper.idleMainLooper();
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void datePickersStartOnTheShownDayAndWriteThePickedDayAsTheReportsReadIt() {
        screen.fromDate.setText("05 Mar 2024");
        screen.fromDate.setOnClickListener(new FromDateClickListener(screen));
        screen.toDate.setOnClickListener(new ToDateClickListener(screen));

        DatePickerDialog picker = clickForPicker(screen.fromDate);
        assertEquals(2024, picker.getDatePicker().getYear());
        assertEquals(Calendar.MARCH, picker.getDatePicker().getMonth());
        assertEquals(5, picker.getDatePicker().getDayOfMonth());
        // no day after today can be picked
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());

        picker.updateDate(2024, Calendar.MARCH, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("09 Mar 2024", screen.fromDate.getText().toString());

        // an empty field starts on today
        DatePickerDialog toPicker = clickForPicker(screen.toDate);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), toPicker.getDatePicker().getYear());
    }

    @Test
    public void dateOfBirthPickerOffersNoDayLessThanEighteenYearsBack() {
        screen.fromDate.setOnClickListener(new DobClickListener(screen));
        DatePickerDialog picker = clickForPicker(screen.fromDate);
        Calendar latest = Calendar.getInstance();
        latest.setTimeInMillis(picker.getDatePicker().getMaxDate());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 18, latest.get(Calendar.YEAR));
    }

    @Test
    public void searchKeySubmitsTheTrimmedTextAndTheCloseIconClearsIt() {
        EditText search = screen.search;
        search.setOnEditorActionListener(new SearchEditorActionListener(screen, search));
        search.setText("  ab12 ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("ab12", screen.searches.get(0));

        SearchTouchListener touches = new SearchTouchListener(screen);
        search.layout(0, 0, 400, 100);
        // without the close icon a touch is left to the field
        assertFalse(touches.onTouch(search, upAt(390)));
        search.setCompoundDrawablesWithIntrinsicBounds(null, null,
                search.getContext().getResources().getDrawable(R.drawable.ic_close), null);
        // a touch left of the icon does not clear
        assertFalse(touches.onTouch(search, upAt(10)));
        assertEquals("  ab12 ", search.getText().toString());
        // a touch on the icon clears the search and tells the screen
        assertTrue(touches.onTouch(search, upAt(395)));
        assertEquals("", search.getText().toString());
        assertEquals("", screen.searches.get(1));
    }

    private static MotionEvent upAt(float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 50, 0);
    }

    @Test
    public void cardNumberIsGroupedInFoursWithTheScreensSeparator() {
        EditText field = screen.search;
        field.addTextChangedListener(new CardNumberWatcher(() -> '-'));
        field.setText("4111111111111111");
        assertEquals("4111-1111-1111-1111", field.getText().toString());
        // a pasted number with other separators is grouped again
        field.setText("4111 11-1111");
        assertEquals("4111-1111-11", field.getText().toString());

        EditText other = screen.toDate;
        other.addTextChangedListener(new CardNumberWatcher(() -> ' '));
        other.setText("52001234");
        assertEquals("5200 1234", other.getText().toString());
    }

    @Test
    public void reportReloadsOnlyWithBothDatesAndTheSearchFieldShowsItsCloseIconWhileTyping() {
        final View errorPanel = new View(screen.getContext());
        final View list = new View(screen.getContext());
        final ShimmerFrameLayout shimmer = new ShimmerFrameLayout(screen.getContext());
        shimmer.setVisibility(View.GONE);
        final int[] loads = {0};
        SearchTextWatcher.DateRangeReport report = new SearchTextWatcher.DateRangeReport() {
            public EditText getFromDateInput() { return screen.fromDate; }
            public EditText getToDateInput() { return screen.toDate; }
            public View getErrorLayout() { return errorPanel; }
            public View getRecyclerView() { return list; }
            public ShimmerFrameLayout getShimmerLayout() { return shimmer; }
            public void loadTransactions() { loads[0]++; }
        };
        screen.toDate.addTextChangedListener(new SearchTextWatcher(report));

        // the from date is still empty: no request, a toast asks for both dates
        screen.toDate.setText("09 Mar 2024");
        assertEquals(0, loads[0]);
        assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shimmer.getVisibility());

        screen.fromDate.setText("01 Mar 2024");
        screen.toDate.setText("10 Mar 2024");
        assertEquals(1, loads[0]);
        assertEquals(View.VISIBLE, shimmer.getVisibility());
        assertEquals(View.GONE, errorPanel.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        final EditText search = screen.search;
        search.addTextChangedListener(new SearchTextWatcher((SearchTextWatcher.SearchField) () -> search));
        search.append("a");
        assertNotNull(search.getCompoundDrawables()[2]);
        search.getText().delete(0, 1);
        assertNull(search.getCompoundDrawables()[2]);
    }
}
