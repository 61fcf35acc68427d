/*
 * Fills TransactionHistoryFragment's list from a transaction history reply and switches its views
 * between shimmer, list and error states. onSuccess clears both record lists, then handles four
 * cases: items present, valid but empty, invalid with a server message, and null or empty text.
 * Any exception is a fifth case. onError covers failed requests. In every case the view swap
 * happens only while the shimmer is running, and a running swipe refresh spinner is stopped.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import app.common.AppUtils;
import app.model.LicResponse;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class WithdrawalResponseListener implements ResponseCallback {

    public final TransactionHistoryFragment owner;

    public WithdrawalResponseListener(TransactionHistoryFragment transactionListFragment2Unused) {
        this.owner = transactionListFragment2Unused;
    }

    @Override
    public void onSuccess(String callback) {

        // Both lists are emptied before anything is parsed, so a null, invalid or empty reply
        // leaves both lists empty.
        this.owner.records.clear();
        this.owner.filteredRecords.clear();
        try {
            // A null or empty reply skips this block and falls through to the No_Data_Found
            // handling after it.
            if (callback != null && !callback.equalsIgnoreCase("")) {

                Log.e("onSuccessResponse: ", callback);

                if (ResponseParser.isValid(callback)) {

                    // Parsed with the fragment's gson. A missing data or items value makes the
                    // next lines throw, and the catch turns that into an error screen.
                    LicResponse response = this.owner.gson.fromJson(callback, LicResponse.class);

                    // records is replaced by the parsed list rather than filled, while
                    // filteredRecords is filled from it below.
                    this.owner.records = response.data.items;

                    if (this.owner.records.size() > 0) {

                        this.owner.filteredRecords.addAll(owner.records);
                        // The adapter is notified only once the new rows are in filteredRecords.
                        this.owner.adapter.notifyDataSetChanged();
                        // The views are swapped only when shimmerLayout.isShimmerStarted() holds. The spinner
                        // check below runs regardless.
                        if (this.owner.shimmerLayout.isShimmerStarted()) {
                            this.owner.shimmerLayout.stopShimmer();
                            this.owner.shimmerLayout.setVisibility(View.GONE);
                            this.owner.errorLayout.setVisibility(View.GONE);
                            this.owner.historyList.setVisibility(View.VISIBLE);
                        }
                        // Both returns here skip the null-reply handling at the end of the try
                        // block.
                        if (this.owner.swipeRefresh.isRefreshing()) {
                            this.owner.swipeRefresh.setRefreshing(false);
                            return;
                        }
                        return;

                    } else {
                        // An empty item list shows the ic_no_data picture with No_Data_Found and
                        // the no_data text, but only while the shimmer is running.
                        if (this.owner.shimmerLayout.isShimmerStarted()) {
                            this.owner.shimmerLayout.stopShimmer();
                            this.owner.shimmerLayout.setVisibility(View.GONE);
                            this.owner.historyList.setVisibility(View.GONE);
                            this.owner.errorLayout.setVisibility(View.VISIBLE);

                            this.owner.showError(TransactionHistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data),
                                    TransactionHistoryFragment.appContext.getResources().getString(R.string.No_Data_Found),
                                    TransactionHistoryFragment.appContext.getResources().getString(R.string.no_data));

                        }
                        if (this.owner.swipeRefresh.isRefreshing()) {
                            this.owner.swipeRefresh.setRefreshing(false);
                            return;
                        }
                        return;
                    }
                } else {
                    // For an invalid reply, the server's message is shown under the warning icon. If there is
                    // no message, the something_wrong text is shown instead.
                    String error = ResponseParser.getErrorMessage(callback);
                    if (error == null) error = TransactionHistoryFragment.appContext.getResources().getString(R.string.something_wrong);
                    Log.e(TransactionHistoryFragment.TAG, "onSuccess: " + error);
                    // With no running shimmer, the error layout is not shown, though the message
                    // is still logged above.
                    if (this.owner.shimmerLayout.isShimmerStarted()) {
                        this.owner.shimmerLayout.stopShimmer();
                        this.owner.shimmerLayout.setVisibility(View.GONE);
                        this.owner.historyList.setVisibility(View.GONE);
                        this.owner.errorLayout.setVisibility(View.VISIBLE);
                        final Drawable drawable = TransactionHistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_warning);
                        final String string = TransactionHistoryFragment.appContext.getResources().getString(R.string.Error_Occurred);
                        this.owner.showError(drawable, string, error);
                    }

                    if (this.owner.swipeRefresh.isRefreshing()) {
                        this.owner.swipeRefresh.setRefreshing(false);
                        return;
                    }
                    return;
                }
            }
            // Reached only when the reply is null or empty; the valid and invalid branches above
            // all return first.
            Log.e(TransactionHistoryFragment.TAG, "onSuccess: null response");
            if (this.owner.shimmerLayout.isShimmerStarted()) {
                this.owner.shimmerLayout.stopShimmer();
                this.owner.shimmerLayout.setVisibility(View.GONE);
                this.owner.historyList.setVisibility(View.GONE);
                this.owner.errorLayout.setVisibility(View.VISIBLE);
                final Drawable drawable2 = TransactionHistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data);
                final String string2 = TransactionHistoryFragment.appContext.getResources().getString(R.string.No_Data_Found);
                final String shortMessage = TransactionHistoryFragment.appContext.getResources().getString(R.string.no_data);
                this.owner.showError(drawable2, string2, shortMessage);
            }
            if (this.owner.swipeRefresh.isRefreshing()) {
                this.owner.swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            // Covers parse failures and missing data or items. It uses the warning picture with
            // something_wrong, unlike the no-data picture used for an empty reply.
            e.printStackTrace();
            if (this.owner.shimmerLayout.isShimmerStarted()) {
                this.owner.shimmerLayout.stopShimmer();
                this.owner.shimmerLayout.setVisibility(View.GONE);
                this.owner.historyList.setVisibility(View.GONE);
                this.owner.errorLayout.setVisibility(View.VISIBLE);
                final Drawable drawable3 = TransactionHistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_warning);
                final String string3 = TransactionHistoryFragment.appContext.getResources().getString(R.string.Error_Occurred);

                this.owner.showError(drawable3, string3, TransactionHistoryFragment.appContext.getResources().getString(R.string.something_wrong));
            }
            if (this.owner.swipeRefresh.isRefreshing()) {
                this.owner.swipeRefresh.setRefreshing(false);
            }
        }

    }

    /**
     * Handles a failed request: the error text is logged and, while the shimmer is running, shown
     * under Error_Occurred with the warning icon.
     */
    @Override
    public void onError(String callback) {
        AppUtils.logMessage("onErrorResponse: ", callback, TransactionHistoryFragment.TAG);
        // The null check comes after logging, so the log shows null while showError receives the
        // something_wrong text.
        if (callback == null) callback = TransactionHistoryFragment.appContext.getResources().getString(R.string.something_wrong);
        if (this.owner.shimmerLayout.isShimmerStarted()) {
            this.owner.shimmerLayout.stopShimmer();
            this.owner.shimmerLayout.setVisibility(View.GONE);
            this.owner.historyList.setVisibility(View.GONE);
            this.owner.errorLayout.setVisibility(View.VISIBLE);
            final Drawable drawable4 = TransactionHistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_warning);
            final String string4 = TransactionHistoryFragment.appContext.getResources().getString(R.string.Error_Occurred);

            this.owner.showError(drawable4, string4, callback);
        }
        if (this.owner.swipeRefresh.isRefreshing()) {
            this.owner.swipeRefresh.setRefreshing(false);
        }
    }
}
