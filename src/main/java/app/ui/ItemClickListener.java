package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ItemClickSupport;

/** A tap on a row of a screen's list: {@link ScreenHost#onListItemClick}. */
public class ItemClickListener implements ItemClickSupport.OnItemClickListener {

    public final ScreenHost owner;

    public ItemClickListener(ScreenHost owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View view) {
        owner.onListItemClick(recyclerView, position, view);
    }
}
