package app.ui;

import androidx.fragment.app.Fragment;

/** Pull-to-refresh only at the top of the micro-ATM transactions, as {@link RecyclerScrollListener}. */
public class MicroAtmScrollListener extends RecyclerScrollListener {

    public MicroAtmScrollListener(Fragment owner) {
        super(owner);
    }
}
