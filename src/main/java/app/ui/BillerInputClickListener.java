package app.ui;

import android.view.View;

import java.util.ArrayList;

import app.model.Biller;
import app.model.BillerItemListener;
import in.lorvitor.app.R;

/**
 * The biller field of the cash collection form: opens the list of billers; the biller chosen there brings
 * its form (fields, OTP rule and slots, amount limits), whose fields asked before verification are drawn.
 */
public class BillerInputClickListener implements View.OnClickListener, BillerItemListener {
    public final BillerFormFragment fragment;

    public BillerInputClickListener(BillerFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> names = new ArrayList<>();
        for (Biller biller : fragment.billerItems) names.add(biller.billerName);
        new BillerDropdownSheet(this, names, fragment.getString(R.string.Biller_Name))
                .show(fragment.getChildFragmentManager(), BillerFormFragment.TAG);
    }

    @Override
    public void onItemSelected(String name) {
        for (Biller biller : fragment.billerItems) {
            if (!biller.billerName.equals(name)) continue;
            fragment.billerInput.setText(name);
            fragment.billerId = biller.billerId;
            fragment.billerCategory = biller.billerCategory;
            fragment.agentId = biller.otpRequired;
            fragment.branchCode = biller.minAmount;
            fragment.terminalId = biller.maxAmount;
            fragment.otpParamMappings = biller.otpParams;
            fragment.detailFields = biller.fields;
            fragment.currentFields = biller.fields;
            fragment.proceedButton.setVisibility(View.GONE);
            BillerFormFragment.buildVerifyFields(fragment, fragment.detailFields);
        }
    }
}
