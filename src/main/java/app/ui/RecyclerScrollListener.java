package app.ui;

import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh of a list screen works only while its list is scrolled to the top: the first
 * row's top below zero (partly scrolled off) disables the SwipeRefreshLayout around the list, zero
 * enables it again. An empty list counts as being at the top.
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    public final Fragment owner;

    public RecyclerScrollListener(Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int top = recyclerView.getChildCount() == 0 ? 0
                : recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) > 0 ? -1
                : recyclerView.getChildAt(0).getTop();
        for (ViewParent parent = recyclerView.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof SwipeRefreshLayout) {
                ((SwipeRefreshLayout) parent).setEnabled(top >= 0);
                return;
            }
        }
    }
}
