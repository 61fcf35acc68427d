package app.aeps.main;

import androidx.recyclerview.widget.RecyclerView;

/** Pull-to-refresh of the history works only with the list scrolled to its top. */
public final class TransactionsScrollListener extends RecyclerView.OnScrollListener {
    final TransactionsFragment fragment;

    public TransactionsScrollListener(TransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        fragment.swipeRefreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
    }
}
