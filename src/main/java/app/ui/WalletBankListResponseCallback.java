package app.ui;

import app.model.WalletAccount;
import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;

import common.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * Fills BankListFragment's transaction list from the response and switches between the shimmer,
 * the list and the error layout.
 */
public class WalletBankListResponseCallback implements ResponseCallback {
    public final BankListFragment owner;

    public WalletBankListResponseCallback(BankListFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onSuccess(String response) {
        // Cleared before parsing, so every failure path leaves the list empty. The adapter is
        // notified of the clearing and again when items arrived.
        owner.transactions.clear();
        owner.adapter.notifyDataSetChanged();
        try {
            if (response != null && !response.equalsIgnoreCase("")) {

                Log.e("onSuccessResponse: ", response);
                if (ResponseParser.isValidResponse(response)) {
                    owner.transactions.addAll(ResponseParser.list(response, WalletAccount.class));
                    if (owner.transactions.size() > 0) {


                        // Every branch switches layouts only when shimmer.isShimmerStarted() is true. A response
                        // arriving when it is false changes the data but not which layout is
                        // visible.
                        if (owner.shimmer.isShimmerStarted()) {
                            owner.shimmer.stopShimmer();
                            owner.shimmer.setVisibility(View.GONE);

                            owner.errorLayout.setVisibility(View.GONE);
                            owner.recyclerView.setVisibility(View.VISIBLE);
                        }
                        // Runs whether or not the guard above passed.
                        owner.adapter.notifyDataSetChanged();
                    } else if (owner.shimmer.isShimmerStarted()) {
                        owner.shimmer.stopShimmer();
                        owner.shimmer.setVisibility(View.GONE);
                        owner.recyclerView.setVisibility(View.GONE);

                        owner.errorLayout.setVisibility(View.VISIBLE);
                        owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_no_data), owner.context.getResources().getString(R.string.No_Data_Found), owner.context.getResources().getString(R.string.no_data));
                    }
                } else {
                    String message = ResponseParser.getErrorMessage(response);
                    // A null message shows the generic error text.
                    if (message == null) message = owner.context.getResources().getString(R.string.something_wrong);
                    Log.e(BankListFragment.TAG, "onSuccess: " + message);
                    if (owner.shimmer.isShimmerStarted()) {
                        owner.shimmer.stopShimmer();
                        owner.shimmer.setVisibility(View.GONE);
                        owner.recyclerView.setVisibility(View.GONE);
                        owner.errorLayout.setVisibility(View.VISIBLE);
                        owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_warning), owner.context.getResources().getString(R.string.Error_Occurred), message);
                    }
                }
            } else {
                // A null or empty body is shown as "no data", not as an error.
                Log.e(BankListFragment.TAG, "onSuccess: null response");
                if (owner.shimmer.isShimmerStarted()) {
                    owner.shimmer.stopShimmer();
                    owner.shimmer.setVisibility(View.GONE);
                    owner.recyclerView.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_no_data), owner.context.getResources().getString(R.string.No_Data_Found), owner.context.getResources().getString(R.string.no_data));
                }
            }
        } catch (Exception e) {
            // Parsing or view failures fall back to the generic "something wrong" text.
            e.printStackTrace();
            if (owner.shimmer.isShimmerStarted()) {
                owner.shimmer.stopShimmer();
                owner.shimmer.setVisibility(View.GONE);
                owner.recyclerView.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_warning), owner.context.getResources().getString(R.string.Error_Occurred), owner.context.getResources().getString(R.string.something_wrong));
            }
        }
    }

    @Override
    public void onError(String response) {
        AppUtils.logMessage("onErrorResponse: ", response, BankListFragment.TAG);
        // A null error response shows the generic error text.
        if (response == null) response = owner.context.getResources().getString(R.string.something_wrong);
        if (owner.shimmer.isShimmerStarted()) {
            owner.shimmer.stopShimmer();
            owner.shimmer.setVisibility(View.GONE);
            owner.recyclerView.setVisibility(View.GONE);
            owner.errorLayout.setVisibility(View.VISIBLE);
            owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_warning), owner.context.getResources().getString(R.string.Error_Occurred), response);
        }
    }
}
