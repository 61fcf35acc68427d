package app.ui;

import android.os.Bundle;
import android.view.View;

import in.lorvitor.app.R;

/** Browse plans on the DTH screen: the plan sheet of the chosen operator (DTH plans are the same in every circle). */
public class BrowsePlanClickListener implements View.OnClickListener {
    public final DthRechargeFragment fragment;

    public BrowsePlanClickListener(DthRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (DthRechargeFragment.selectedPlan == null) {
            fragment.showSnackbar(fragment.context.getResources().getString(R.string.Select_Operator));
            return;
        }
        PlanBottomSheet sheet = new PlanBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putInt("OperatorID", DthRechargeFragment.selectedPlan.id);
        bundle.putString("OperatorName", DthRechargeFragment.selectedPlan.name);
        bundle.putString("CircleName", DthRechargeFragment.circleField.getText().toString());
        sheet.setArguments(bundle);
        sheet.show(fragment.getChildFragmentManager(), DthRechargeFragment.TAG);
    }
}
