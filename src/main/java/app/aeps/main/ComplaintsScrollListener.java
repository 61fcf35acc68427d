package app.aeps.main;

import androidx.recyclerview.widget.RecyclerView;

/** Pull-to-refresh of the complaints works only with the list scrolled to its top. */
public final class ComplaintsScrollListener extends RecyclerView.OnScrollListener {
    final AepsSupportFragment fragment;

    public ComplaintsScrollListener(AepsSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        fragment.swipeRefresh.setEnabled(!recyclerView.canScrollVertically(-1));
    }
}
