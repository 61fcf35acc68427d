/*
 * Fills the user deal sheet screen from a report response. On success the response is parsed
 * twice. UserDealResponse supplies the report's scalar fields, and ResponseParser supplies the tab
 * titles, items, filters, sections, records and extras. These replace the screen's fields before
 * populateViews redraws them. A failure shows the server's error message when one exists, any
 * exception shows a generic error dialog, and onError also hides progress and shows the message.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.UserDealSheetScreen;
import app.common.CommonUtils;
import app.model.UserDealResponse;
import app.util.AppUtils;
import app.util.ResponseCallback;

public class UserDealSheetCallback implements ResponseCallback {

    public final UserDealSheetScreen screen;

    public UserDealSheetCallback(UserDealSheetScreen screen){
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // Progress is hidden before anything can throw, so it never stays visible. The catch
            // shows an error dialog.
            screen.progressBar.setVisibility(View.GONE);
            if (app.util.ResponseParser.isSuccess(response)) {

                UserDealResponse dealResponse = screen.gson.fromJson(response, UserDealResponse.class);

                // The old collections are cleared and then replaced by new objects, so anything
                // still holding the old references sees them empty.
                screen.filteredTransactions.clear();
                screen.adapter.clear();
                screen.filterLayout.clear();
                screen.chipItems.clear();
                screen.sortedItems.clear();
                screen.groupedItems.clear();

                screen.filteredTransactions = app.util.ResponseParser.parseTabTitles(response);
                screen.adapter = app.util.ResponseParser.parseUserDealItems(response);
                screen.filterLayout = app.util.ResponseParser.parseUserDealFilters(response);
                screen.chipItems = app.util.ResponseParser.parseUserDealSections(response);
                screen.sortedItems = app.util.ResponseParser.parseUserDealRecords(response);
                screen.groupedItems = app.util.ResponseParser.parseUserDealExtras(response);

                // Every field below reads data.report, so a response without a report throws here
                // and goes to the catch after the collections were already replaced.
                screen.amount = dealResponse.data.report.amount;
                screen.date = dealResponse.data.report.date;
                screen.status = dealResponse.data.report.status;
                screen.type = dealResponse.data.report.type;
                screen.fee = dealResponse.data.report.fee;
                screen.tax = dealResponse.data.report.tax;
                screen.netAmount = dealResponse.data.report.netAmount;
                screen.reference = dealResponse.data.report.reference;
                screen.remarks = dealResponse.data.report.remarks;
                screen.channel = dealResponse.data.report.channel;
                screen.fromDate = dealResponse.data.report.fromDate;
                screen.toDate = dealResponse.data.report.toDate;
                screen.mode = dealResponse.data.report.mode;
                screen.total = dealResponse.data.report.total;
                screen.count = dealResponse.data.report.count;

                // populateViews is called last, after all fields are set, so the views read a
                // complete state.
                UserDealSheetScreen.populateViews(screen);

            } else {
                String error = app.util.ResponseParser.getErrorMessage(response);
                // A failure without a message leaves the screen as it was, with only the progress
                // bar hidden.
                if (error != null) {
                    AppUtils.showTransactionStatusDialog(
                        screen.appContext,
                        screen.appContext.getResources().getString(R.string.Error),
                        error,
                        0);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CommonUtils.showErrorDialog(screen.appContext, R.string.Error, screen.appContext,
                screen.appContext.getResources().getString(R.string.something_wrong), 0);
        }
    }

    @Override
    public void onError(String error) {
        CommonUtils.logError("onErrorResponse: ", error, screen.logTag);
        // Progress is hidden before the null check so it disappears even when no dialog follows.
        screen.progressBar.setVisibility(View.GONE);
        if(error != null) {
            CommonUtils.showErrorDialog(screen.appContext, R.string.Error, screen.appContext, error,
                0);
        }
    }
}
