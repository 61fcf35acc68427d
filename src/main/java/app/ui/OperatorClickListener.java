package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.OperatorItem;
import app.util.ItemClickSupport;

/** An operator tapped in the sheet: the recharge screen the sheet was shown for (its tag) takes it, and the sheet closes. */
public class OperatorClickListener implements ItemClickSupport.OnItemClickListener {
    public final OperatorBottomSheet sheet;

    public OperatorClickListener(OperatorBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View view) {
        OperatorItem operator = sheet.operatorAdapter.getItem(position);
        if (operator == null) return;
        if (DthRechargeFragment.TAG.equals(sheet.getTag())) {
            DthRechargeFragment.selectedPlan = operator;
            DthRechargeFragment.operatorField.setText(operator.name);
        } else {
            MobileRechargeFragment.tagField = operator;
            MobileRechargeFragment.detailField.setText(operator.name);
        }
        sheet.dismiss();
    }
}
