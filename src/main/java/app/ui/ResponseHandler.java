/*
 * Maps a transaction-list response onto the screen's list, error panel, shimmer and swipe refresh.
 * Calls that arrive after the fragment is detached are dropped. A success with items fills
 * transactions and shows the list. An empty response or a success with no items shows the no-data
 * panel. A failed response, a network error or an exception shows the warning panel with a
 * message. The transactions list is cleared before parsing, so the empty, no-item and
 * failed-response paths leave it empty.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.util.AppUtils;

/**
 * Renders the transaction response into the SavingAccountTransactionFragment it was built with. Every branch
 * that changes the screen shows either the list or the error panel, and stops the swipe refresh if
 * it is running.
 */
public class ResponseHandler implements ResponseCallback {
    public final SavingAccountTransactionFragment screen;

    public ResponseHandler(SavingAccountTransactionFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        // The screen reads resources through the fragment, which requires it to be attached; this
        // guard skips responses that arrive after it is detached.
        if (!screen.isAdded()) {
            return;
        }
        screen.transactions.clear();
        try {
            // An empty string is treated like null and shows the no-data panel rather than the
            // warning.
            if (response == null || response.equalsIgnoreCase("")) {
                Log.e(SavingAccountTransactionFragment.TAG, "onSuccess: null response");
                if (screen.shimmerLayout.isShimmerStarted()) {
                    screen.shimmerLayout.stopShimmer();
                    screen.shimmerLayout.setVisibility(View.GONE);
                }
                screen.recyclerView.setVisibility(View.GONE);
                screen.errorLayout.setVisibility(View.VISIBLE);
                // The title and message come from appContext, a static context on the screen
                // class, while the icon comes from the fragment's resources.
                screen.showError(screen.getResources().getDrawable(R.drawable.ic_no_data),
                        SavingAccountTransactionFragment.appContext.getResources().getString(R.string.No_Data_Found),
                        SavingAccountTransactionFragment.appContext.getResources().getString(R.string.no_data));
                if (screen.swipeRefresh.isRefreshing()) {
                    screen.swipeRefresh.setRefreshing(false);
                    return;
                }
                return;
            }
            Log.e("onSuccessResponse: ", response);
            if (ResponseParser.isSuccess(response)) {
                // backupTransactions holds the parsed list itself, while transactions only gets
                // its items added, so the two are separate lists; the adapter is then told that
                // the data changed.
                screen.backupTransactions = ResponseParser.list(response, app.model.SavingAccountTransactionItem.class);
                if (screen.backupTransactions.size() > 0) {
                    screen.transactions.addAll(screen.backupTransactions);
                    screen.adapter.notifyDataSetChanged();
                    if (screen.shimmerLayout.isShimmerStarted()) {
                        screen.shimmerLayout.stopShimmer();
                        screen.shimmerLayout.setVisibility(View.GONE);
                    }
                    screen.errorLayout.setVisibility(View.GONE);
                    screen.recyclerView.setVisibility(View.VISIBLE);
                    if (screen.swipeRefresh.isRefreshing()) {
                        screen.swipeRefresh.setRefreshing(false);
                        return;
                    }
                    return;
                }
                // A success with zero items lands here and shows the same no-data panel as an
                // empty response.
                if (screen.shimmerLayout.isShimmerStarted()) {
                    screen.shimmerLayout.stopShimmer();
                    screen.shimmerLayout.setVisibility(View.GONE);
                }
                screen.recyclerView.setVisibility(View.GONE);
                screen.errorLayout.setVisibility(View.VISIBLE);
                screen.showError(screen.getResources().getDrawable(R.drawable.ic_no_data),
                        SavingAccountTransactionFragment.appContext.getResources().getString(R.string.No_Data_Found),
                        screen.getResources().getString(R.string.no_data));
                if (screen.swipeRefresh.isRefreshing()) {
                    screen.swipeRefresh.setRefreshing(false);
                    return;
                }
                return;
            }
            // When the response is not a success and no error message can be extracted, the something_wrong
            // text is shown instead.
            String errorMsg = ResponseParser.getErrorMessage(response);
            if (errorMsg == null) errorMsg = SavingAccountTransactionFragment.appContext.getResources().getString(R.string.something_wrong);
            Log.e(SavingAccountTransactionFragment.TAG, "onSuccess: " + errorMsg);
            if (screen.shimmerLayout.isShimmerStarted()) {
                screen.shimmerLayout.stopShimmer();
                screen.shimmerLayout.setVisibility(View.GONE);
            }
            screen.recyclerView.setVisibility(View.GONE);
            screen.errorLayout.setVisibility(View.VISIBLE);
            // A failed response uses the warning icon and the Error_Occurred title, unlike the
            // no-data panel.
            screen.showError(screen.getResources().getDrawable(R.drawable.ic_warning),
                    SavingAccountTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred),
                    errorMsg);
            if (screen.swipeRefresh.isRefreshing()) {
                screen.swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            // Any exception from parsing or from updating the views shows the warning panel with
            // the generic something_wrong text, whatever the server sent.
            e.printStackTrace();
            if (screen.shimmerLayout.isShimmerStarted()) {
                screen.shimmerLayout.stopShimmer();
                screen.shimmerLayout.setVisibility(View.GONE);
            }
            screen.recyclerView.setVisibility(View.GONE);
            screen.errorLayout.setVisibility(View.VISIBLE);
            screen.showError(screen.getResources().getDrawable(R.drawable.ic_warning),
                    SavingAccountTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred),
                    screen.getResources().getString(R.string.something_wrong));
            if (screen.swipeRefresh.isRefreshing()) {
                screen.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onError(String error) {
        // The same detached-fragment guard as in onSuccess.
        if (!screen.isAdded()) {
            return;
        }
        AppUtils.logError("onErrorResponse: ", error, SavingAccountTransactionFragment.TAG);
        // A null error shows the something_wrong text instead.
        if (error == null) error = SavingAccountTransactionFragment.appContext.getResources().getString(R.string.something_wrong);
        // A network error shows the same warning panel as a failed response, with the error text
        // or its fallback as the message.
        if (screen.shimmerLayout.isShimmerStarted()) {
            screen.shimmerLayout.stopShimmer();
            screen.shimmerLayout.setVisibility(View.GONE);
        }
        screen.recyclerView.setVisibility(View.GONE);
        screen.errorLayout.setVisibility(View.VISIBLE);
        screen.showError(screen.getResources().getDrawable(R.drawable.ic_warning),
                SavingAccountTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred),
                error);
        if (screen.swipeRefresh.isRefreshing()) {
            screen.swipeRefresh.setRefreshing(false);
        }
    }
}
