package app.aeps.report;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.aeps.model.District;

import in.lorvitor.app.bbps.R;

import java.util.ArrayList;

/** The district field (LPG): a list of the chosen state's districts; without a state it asks for one. */
public class DistrictClickListener implements View.OnClickListener {
    public final BillPaymentFragment fragment;

    public DistrictClickListener(BillPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.selectedState == null) {
            fragment.showSnackbar(fragment.context.getString(R.string.Please_select_state));
            return;
        }
        ArrayList<District> districts = BillPaymentFragment.filterDistricts(fragment, fragment.selectedState.id);
        String[] names = new String[districts.size()];
        for (int i = 0; i < names.length; i++) names[i] = districts.get(i).name;
        new AlertDialog.Builder(fragment.context).setItems(names, (dialog, which) -> fragment.districtSelector.onDistrictSelected(districts.get(which))).show();
    }
}
