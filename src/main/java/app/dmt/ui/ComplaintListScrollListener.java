package app.dmt.ui;

import androidx.recyclerview.widget.RecyclerView;

/** Hides the raise-complaint button while the list scrolls down, shows it again on the way up. */
public class ComplaintListScrollListener extends RecyclerView.OnScrollListener {
    public final ComplaintReportFragment fragment;

    public ComplaintListScrollListener(ComplaintReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) fragment.raiseComplaintButton.hide();
        else if (dy < 0) fragment.raiseComplaintButton.show();
    }
}
