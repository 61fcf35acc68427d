package app.ui;

import android.view.View;
import android.widget.EditText;

import com.facebook.shimmer.ShimmerFrameLayout;

/** A list sheet 400 ms after it opens: its list replaces the loading shimmer, and the search field takes the focus. */
public class FocusSearchRunnable implements Runnable {
    public final ShimmerFrameLayout shimmer;
    public final View list;
    public final EditText search;

    public FocusSearchRunnable(BillerDropdownSheet sheet) {
        this(sheet.shimmer, sheet.recyclerView, sheet.searchField);
    }

    public FocusSearchRunnable(ServiceBottomSheet sheet) {
        this(sheet.shimmerLayout, sheet.recyclerView, sheet.searchEditText);
    }

    FocusSearchRunnable(ShimmerFrameLayout shimmer, View list, EditText search) {
        this.shimmer = shimmer;
        this.list = list;
        this.search = search;
    }

    @Override
    public void run() {
        if (shimmer.isShimmerStarted()) {
            shimmer.stopShimmer();
            shimmer.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
        }
        search.requestFocus();
    }
}
