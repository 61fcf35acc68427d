package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ItemClickSupport;

/** A relationship tapped on the sheet (among those the search left): handed to the form, and the sheet closes. */
public class RelationshipItemClickListener implements ItemClickSupport.OnItemClickListener {
    public final RelationshipSheet sheet;

    public RelationshipItemClickListener(RelationshipSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View view) {
        sheet.selectionListener.onSelected(sheet.adapter.filteredItems.get(position));
        sheet.dismiss();
    }
}
