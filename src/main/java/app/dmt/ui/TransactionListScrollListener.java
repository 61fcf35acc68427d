package app.dmt.ui;

import androidx.recyclerview.widget.RecyclerView;

/** Pull-to-refresh works only while the history list is scrolled to its top. */
public class TransactionListScrollListener extends RecyclerView.OnScrollListener {
    public final TransactionHistoryFragment fragment;

    public TransactionListScrollListener(TransactionHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        fragment.swipeRefresh.setEnabled(!recyclerView.canScrollVertically(-1));
    }
}
