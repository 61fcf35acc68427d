/*
 * Drives the view states of LedgerReportScreen from the ledger report response. The screen
 * switches among loadingView (a shimmer), contentView and noDataView, with showStatusView filling
 * in the icon, title and message. onSuccess first moves to the content state and stops the
 * shimmer. It then refills ledgerEntries from a successful body, shows an error status for a
 * failed one, or shows the no-data state for a blank one. An exception forces the error state.
 * onError changes the views only while the shimmer is still marked as started.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.LedgerReportScreen;

import app.util.ResponseCallback;
import app.util.ResponseParser;

public class LedgerResponseListener implements ResponseCallback {
    public final LedgerReportScreen screen;

    public LedgerResponseListener(LedgerReportScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // The list is cleared before any parsing, so rows from an earlier load never mix with
            // the new ones, even when the body is blank or fails.
            screen.ledgerEntries.clear();
            screen.noDataView.setVisibility(View.GONE);
            screen.contentView.setVisibility(View.VISIBLE);
            screen.loadingView.setVisibility(View.GONE);
            screen.loadingView.stopShimmer();

            Log.e("onSuccessResponse: ", String.valueOf(result));

            // A null body or one made only of whitespace takes the no-data path.
            if (result != null && !result.trim().isEmpty()) {

                if (ResponseParser.isSuccess(result)) { // if response is normal
                    // Parsed rows go into the just-cleared list, so it holds exactly this
                    // response's entries.
                    screen.ledgerEntries.addAll(ResponseParser.parseLedger(result));

                    // This block re-applies the content state only when loadingView.isShimmerStarted() holds; the
                    // same state was already set at the top.
                    if (screen.loadingView.isShimmerStarted()) {
                        screen.loadingView.stopShimmer();
                        screen.loadingView.setVisibility(View.GONE);
                        screen.noDataView.setVisibility(View.GONE);
                        screen.contentView.setVisibility(View.VISIBLE);
                    }
                } else {
                    String error = ResponseParser.getErrorMessage(result);
                    // With no readable error message, the screen keeps the content state set above
                    // and shows whatever the cleared list holds.
                    if (error != null) {
                        screen.showStatusView(screen.context.getResources().getDrawable(R.drawable.ic_warning),
                                screen.context.getResources().getString(R.string.Error_Occurred), error);
                    }
                }
            } else {
                Log.e(LedgerReportScreen.TAG, "onSuccess: null response");
                // noDataView is shown in every case here, but the content view is hidden only when
                // loadingView.isShimmerStarted() holds.
                screen.noDataView.setVisibility(View.VISIBLE);
                screen.showStatusView(screen.context.getResources().getDrawable(R.drawable.ic_no_data),
                        screen.context.getResources().getString(R.string.No_Data_Found),
                        screen.getResources().getString(R.string.no_data));
                if (screen.loadingView.isShimmerStarted()) {
                    screen.loadingView.stopShimmer();
                    screen.loadingView.setVisibility(View.GONE);
                    screen.contentView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The catch sets the full error state without checking the shimmer, so it overrides
            // whatever partial state the try left behind.
            screen.loadingView.stopShimmer();
            screen.loadingView.setVisibility(View.GONE);
            screen.contentView.setVisibility(View.GONE);
            screen.noDataView.setVisibility(View.VISIBLE);
            screen.showStatusView(screen.context.getResources().getDrawable(R.drawable.ic_warning),
                    screen.context.getResources().getString(R.string.Error_Occurred),
                    screen.getResources().getString(R.string.something_wrong));
        }
    }

    @Override
    public void onError(String error) {
        Log.e(LedgerReportScreen.TAG, "onErrorResponse: " + error);
        // A null error shows the something_wrong text instead.
        if (error == null) error = screen.context.getResources().getString(R.string.something_wrong);
        // Every view change here depends on the shimmer still being started; otherwise the error
        // is only logged.
        if (screen.loadingView.isShimmerStarted()) {
            screen.loadingView.stopShimmer();
            screen.loadingView.setVisibility(View.GONE);
            screen.contentView.setVisibility(View.GONE);
            screen.noDataView.setVisibility(View.VISIBLE);
            screen.showStatusView(screen.context.getResources().getDrawable(R.drawable.ic_warning),
                    screen.context.getResources().getString(R.string.Error_Occurred), error);
        }
    }
}
