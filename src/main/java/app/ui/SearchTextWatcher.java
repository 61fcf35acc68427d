package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;

import common.AppUtils;

import in.lorvitor.app.R;

/**
 * Watches a field of a list or report screen. On a report screen ({@link DateRangeReport}, the
 * watcher set on its date field) every change reloads the report when both date inputs hold text,
 * otherwise it only shows a toast. On a list screen ({@link SearchField}) it shows a close icon at
 * the end of the search field while the field holds text.
 */
public class SearchTextWatcher implements TextWatcher {

    /** A list screen whose search field shows the close icon. */
    public interface SearchField {
        TextView getSearchView();
    }

    /** A report screen with a date range, a loading shimmer, a list and an error panel. */
    public interface DateRangeReport {
        EditText getFromDateInput();

        EditText getToDateInput();

        View getErrorLayout();

        View getRecyclerView();

        ShimmerFrameLayout getShimmerLayout();

        void loadTransactions();
    }

    // The screen that owns the watched field.
    public final Object host;

    public SearchTextWatcher(SearchField host) {
        this.host = host;
    }

    public SearchTextWatcher(DateRangeReport host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Nothing to do before the text changes.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (host instanceof DateRangeReport) {
            DateRangeReport form = (DateRangeReport) host;
            EditText fromDateInput = form.getFromDateInput();
            if (AppUtils.isEmpty(fromDateInput) || AppUtils.isEmpty(form.getToDateInput())) {
                AppUtils.showToast(fromDateInput.getContext(), R.string.Fill_all_fields, fromDateInput.getContext(), 0);
            } else {
                // Switches to the loading view before the request. The list and error views stay
                // hidden until the load result changes them.
                form.getErrorLayout().setVisibility(View.GONE);
                form.getRecyclerView().setVisibility(View.GONE);
                form.getShimmerLayout().setVisibility(View.VISIBLE);
                form.getShimmerLayout().startShimmer();

                form.loadTransactions();
            }
            return;
        }
        TextView searchView = ((SearchField) host).getSearchView();
        // The length of s is never negative, so every change takes one of the two branches. The
        // icon stays while any text remains and goes when the field is empty.
        if (s.length() > 0) {
            // The field holds text: show the close icon at the end of the field.
            searchView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    searchView.getContext().getResources().getDrawable(R.drawable.ic_close),
                    null);
        } else if (s.length() == 0) {
            // The field is empty: remove all compound drawables.
            searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Nothing to do after the text changes.
    }
}
