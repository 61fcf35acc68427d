package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * What the shared listeners of this package (date pickers, search field, load runnables, raise
 * complaint button, list item clicks) ask of the screen that owns them. A screen overrides the
 * hooks whose default does not fit it.
 */
public interface ScreenHost {

    /**
     * The date picker of one of the screen's date fields has set a day. By default the day is
     * written into the field as the report screens show it, "dd MMM yyyy"; a screen with its
     * own date rules copies the day into its calendar and runs its date check instead.
     */
    default void onDatePicked(EditText field, Calendar day) {
        field.setText(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(day.getTime()));
    }

    /** Loads the screen's list. A screen with pull-to-refresh loads through its refresh. */
    default void loadData() {
        if (this instanceof SwipeRefreshLayout.OnRefreshListener) {
            ((SwipeRefreshLayout.OnRefreshListener) this).onRefresh();
        }
    }

    /** The search field was submitted (or cleared, with ""). By default the list is loaded again. */
    default void onSearch(String query) {
        loadData();
    }

    /**
     * Opens the complaint form (request code 100). The service is chosen on the form, as from
     * the help centre.
     */
    default void raiseComplaint() {
        if (this instanceof Fragment) {
            Fragment fragment = (Fragment) this;
            Intent intent = new Intent().setClassName(fragment.requireContext(),
                    "in.lorvitor.app.activity.AddComplaintActivity");
            intent.putExtra("IS_HELP_CENTER", true);
            intent.putExtra("SCREENSHOT_PATH", "");
            fragment.startActivityForResult(intent, 100);
        }
    }

    /** A row of the screen's list was tapped. */
    default void onListItemClick(RecyclerView list, int position, View view) {
    }
}
