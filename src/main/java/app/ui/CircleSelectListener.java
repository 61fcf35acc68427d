package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Circle;
import app.util.ItemClickSupport;

/** A circle tapped in the sheet: the recharge screen the sheet was shown for (its tag) takes it, and the sheet closes. */
public class CircleSelectListener implements ItemClickSupport.OnItemClickListener {
    public final CircleBottomSheetFragment sheet;

    public CircleSelectListener(CircleBottomSheetFragment sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View view) {
        if (position < 0 || position >= sheet.adapter.filteredItems.size()) return;
        Circle circle = sheet.adapter.filteredItems.get(position);
        if (DthRechargeFragment.TAG.equals(sheet.getTag())) {
            DthRechargeFragment.circleField.setText(circle.name);
        } else {
            MobileRechargeFragment.planField = circle;
            MobileRechargeFragment.extraField.setText(circle.name);
        }
        sheet.dismiss();
    }
}
