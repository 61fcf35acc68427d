package app.aeps.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ItemClickSupport;

/** A tap on a history row itself: the row's own status, receipt, complaint and copy actions do the work. */
public final class TransactionItemClickListener implements ItemClickSupport.OnItemClickListener {
    public static final TransactionItemClickListener INSTANCE = new TransactionItemClickListener();

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View view) {
    }
}
