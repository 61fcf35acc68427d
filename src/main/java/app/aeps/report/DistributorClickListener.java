package app.aeps.report;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.aeps.model.Distributor;

import in.lorvitor.app.bbps.R;

import java.util.ArrayList;

/** The distributor field (LPG): a list of the chosen district's distributors; without a district it asks for one. */
public class DistributorClickListener implements View.OnClickListener {
    public final BillPaymentFragment fragment;

    public DistributorClickListener(BillPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.selectedDistrict == null) {
            fragment.showSnackbar(fragment.context.getString(R.string.Please_select_district));
            return;
        }
        ArrayList<Distributor> distributors = BillPaymentFragment.filterDistributors(fragment, fragment.selectedDistrict.id);
        String[] names = new String[distributors.size()];
        for (int i = 0; i < names.length; i++) names[i] = distributors.get(i).name;
        new AlertDialog.Builder(fragment.context).setItems(names, (dialog, which) -> fragment.distributorSelector.onDistributorSelected(distributors.get(which))).show();
    }
}
