package app.ui;

import androidx.fragment.app.Fragment;

/** Pull-to-refresh only at the top of the list, as {@link RecyclerScrollListener}. */
public class TransactionsScrollListener extends RecyclerScrollListener {

    public TransactionsScrollListener(Fragment owner) {
        super(owner);
    }
}
