package app.ui;

import androidx.fragment.app.Fragment;

/** Pull-to-refresh of the top-up history only at the top of the list, as {@link RecyclerScrollListener}. */
public class PaginationScrollListener extends RecyclerScrollListener {

    public PaginationScrollListener(Fragment owner) {
        super(owner);
    }
}
