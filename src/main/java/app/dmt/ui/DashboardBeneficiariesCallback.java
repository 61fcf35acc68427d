package app.dmt.ui;

import android.view.View;

import app.dmt.data.ResponseParser;
import app.transactions.BeneficiaryAdapter;
import app.util.ResponseCallback;

import in.lorvitor.app.dmt.R;

/** Answer of get-beneficiaries on the sender's dashboard: the list, or the empty/error panel. */
public class DashboardBeneficiariesCallback implements ResponseCallback {
    public final SenderDashboardFragment fragment;

    public DashboardBeneficiariesCallback(SenderDashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        fragment.shimmerLayout.stopShimmer();
        fragment.shimmerLayout.setVisibility(View.GONE);
        if (!ResponseParser.isSuccess(response)) {
            onError(ResponseParser.getErrorMessage(response));
            return;
        }
        fragment.beneficiaries.clear();
        fragment.beneficiaries.addAll(ResponseParser.parseBeneficiaries(response));
        fragment.filteredBeneficiaries.clear();
        fragment.filteredBeneficiaries.addAll(fragment.beneficiaries);
        fragment.beneficiaryAdapter = new BeneficiaryAdapter(fragment, fragment.filteredBeneficiaries);
        fragment.beneficiaryList.setAdapter(fragment.beneficiaryAdapter);
        if (fragment.filteredBeneficiaries.isEmpty()) {
            fragment.errorLayout.setVisibility(View.VISIBLE);
            SenderDashboardFragment.showErrorView(fragment, fragment.context.getResources().getDrawable(R.drawable.ic_no_data),
                    fragment.context.getString(R.string.No_Data_Found), fragment.context.getString(R.string.No_beneficiaries));
        } else {
            fragment.errorLayout.setVisibility(View.GONE);
            fragment.beneficiaryList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String error) {
        fragment.shimmerLayout.stopShimmer();
        fragment.shimmerLayout.setVisibility(View.GONE);
        fragment.errorLayout.setVisibility(View.VISIBLE);
        SenderDashboardFragment.showErrorView(fragment, fragment.context.getResources().getDrawable(R.drawable.ic_warning),
                fragment.context.getString(R.string.Error_Occurred), error);
    }
}
