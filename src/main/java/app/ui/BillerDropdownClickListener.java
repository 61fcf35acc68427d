package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ItemClickSupport;

/** A row of a dropdown sheet: hands the option shown to the sheet's listener and closes the sheet. */
public final class BillerDropdownClickListener implements ItemClickSupport.OnItemClickListener {
    public final BillerDropdownSheet sheet;

    public BillerDropdownClickListener(BillerDropdownSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        sheet.listener.onItemSelected(sheet.adapter.displayedItems.get(position));
        sheet.dismiss();
    }
}
