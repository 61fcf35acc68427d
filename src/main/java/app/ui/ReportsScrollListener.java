package app.ui;

import androidx.fragment.app.Fragment;

/** Pull-to-refresh only at the top of the list, as {@link RecyclerScrollListener}. */
public class ReportsScrollListener extends RecyclerScrollListener {

    public ReportsScrollListener(Fragment owner) {
        super(owner);
    }
}
