package app.dmt.ui;

import android.os.Bundle;
import android.view.View;

import app.dmt.data.ResponseParser;
import app.util.ResponseCallback;

import in.lorvitor.app.dmt.R;

/**
 * Answer of sender-balance. From the number screen it opens the sender's dashboard; on the
 * dashboard it shows the sender's name and remaining monthly limit, then loads the beneficiaries.
 */
public class SenderBalanceCallback implements ResponseCallback {
    public SenderNumberFragment numberFragment;
    public SenderDashboardFragment dashboard;

    public SenderBalanceCallback(SenderNumberFragment fragment) {
        this.numberFragment = fragment;
    }

    public SenderBalanceCallback(SenderDashboardFragment fragment) {
        this.dashboard = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (numberFragment != null) {
                if (!ResponseParser.isSuccess(response)) {
                    SenderNumberFragment.showSnackbar(numberFragment, ResponseParser.getErrorMessage(response));
                    return;
                }
                SenderDashboardFragment next = new SenderDashboardFragment();
                Bundle args = new Bundle();
                args.putParcelable("Channel", numberFragment.channel);
                args.putString("MobileNo", numberFragment.mobileInput.getText().toString().trim());
                next.setArguments(args);
                numberFragment.fragmentCallback.replaceFragment(next);
            } else if (ResponseParser.isSuccess(response)) {
                dashboard.balance = ResponseParser.getBalance(response);
                dashboard.userNameView.setText(ResponseParser.getSenderName(response));
                dashboard.userLimitView.setText(dashboard.context.getString(R.string.Remaining_limit) + " " + dashboard.balance);
                SenderDashboardFragment.loadBeneficiaries(dashboard);
            } else {
                onError(ResponseParser.getErrorMessage(response));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(e.getMessage());
        }
    }

    @Override
    public void onError(String error) {
        if (numberFragment != null) {
            SenderNumberFragment.showSnackbar(numberFragment, error);
        } else {
            dashboard.shimmerLayout.stopShimmer();
            dashboard.shimmerLayout.setVisibility(View.GONE);
            dashboard.errorLayout.setVisibility(View.VISIBLE);
            SenderDashboardFragment.showErrorView(dashboard, dashboard.context.getResources().getDrawable(R.drawable.ic_warning),
                    dashboard.context.getString(R.string.Error_Occurred), error);
        }
    }
}
