package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ItemClickSupport;

/** A row of the service sheet: hands the service shown to the sheet's listener and closes the sheet. */
public class ServiceSelectListener implements ItemClickSupport.OnItemClickListener {
    public final ServiceBottomSheet sheet;

    public ServiceSelectListener(ServiceBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        // A sheet the system re-created has no caller to hand the service to; it only closes.
        if (sheet.selectedItem != null) {
            sheet.selectedItem.onServiceSelected(sheet.adapter.filteredItems.get(position));
        }
        sheet.dismiss();
    }
}
