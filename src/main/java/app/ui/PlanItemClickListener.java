package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.PlanInfo;
import app.util.ItemClickSupport;

/**
 * A plan tapped in the plan sheet: its amount (whole rupees) goes into the amount field of the recharge screen the
 * sheet was shown for (its tag), and the sheet closes.
 */
public class PlanItemClickListener implements ItemClickSupport.OnItemClickListener {
    public final PlanListFragment list;
    public final PlanBottomSheet sheet;

    public PlanItemClickListener(PlanListFragment list, PlanBottomSheet sheet) {
        this.list = list;
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View view) {
        if (position < 0 || position >= list.planList.size()) return;
        PlanInfo plan = list.planList.get(position);
        String amount = String.valueOf(Math.round(plan.amount));
        if (DthRechargeFragment.TAG.equals(sheet.getTag())) {
            DthRechargeFragment.amountField.setText(amount);
        } else {
            MobileRechargeFragment.amountField.setText(amount);
        }
        sheet.dismiss();
    }
}
