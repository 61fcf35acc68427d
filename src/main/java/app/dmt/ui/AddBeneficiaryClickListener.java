package app.dmt.ui;

import android.os.Bundle;
import android.view.View;

/** "Add new" on the sender's dashboard: opens the beneficiary form for this sender and channel. */
public class AddBeneficiaryClickListener implements View.OnClickListener {
    public final SenderDashboardFragment fragment;

    public AddBeneficiaryClickListener(SenderDashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BeneficiaryRegistrationFragment next = new BeneficiaryRegistrationFragment();
        Bundle args = new Bundle();
        args.putParcelable("Channel", fragment.channel);
        args.putString("MobileNo", fragment.mobileNumber);
        args.putDouble("AvailBalance", fragment.balance);
        next.setArguments(args);
        fragment.fragmentCallback.replaceFragment(next);
    }
}
