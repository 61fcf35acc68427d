package app.ui;

import androidx.fragment.app.Fragment;

/** Pull-to-refresh of the linked-wallet complaints only at the top of the list, as {@link RecyclerScrollListener}. */
public class ScrollListener2 extends RecyclerScrollListener {

    public ScrollListener2(Fragment owner) {
        super(owner);
    }
}
