package app.ui;

import androidx.fragment.app.Fragment;

/** Pull-to-refresh of the withdrawal accounts only at the top of the list, as {@link RecyclerScrollListener}. */
public class ScrollListener extends RecyclerScrollListener {

    public ScrollListener(Fragment owner) {
        super(owner);
    }
}
