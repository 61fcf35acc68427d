package app.ui;

import androidx.fragment.app.Fragment;

/** Pull-to-refresh only at the top of the complaint list, as {@link RecyclerScrollListener}. */
public class ComplaintListListener extends RecyclerScrollListener {

    public ComplaintListListener(Fragment owner) {
        super(owner);
    }
}
