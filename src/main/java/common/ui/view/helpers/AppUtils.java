package common.ui.view.helpers;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/** List helper of the bank list: a divider between rows. */
public final class AppUtils {
    public static void setupRecyclerView(RecyclerView list) {
        list.addItemDecoration(new DividerItemDecoration(list.getContext(), DividerItemDecoration.VERTICAL));
    }
}
