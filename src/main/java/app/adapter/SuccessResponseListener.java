/*
 * Handles a server reply for DashboardBannerAdapter. A valid, non-blank reply is parsed into
 * ReferEarn records, and the first record fills the adapter's refer-and-earn dialog. A null or
 * blank reply is only logged, and an invalid reply is passed to ResponseParser.parseError. Any
 * exception while parsing is printed and swallowed, so in all these cases no dialog appears.
 */
package app.adapter;

import android.util.Log;

import app.model.ReferEarn;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.base.util.helper.AppUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.utils.AppController;

import java.util.ArrayList;

public class SuccessResponseListener implements ResponseCallback {

    public final DashboardBannerAdapter screen;

    public SuccessResponseListener(DashboardBannerAdapter screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        try {
            String jsonString = response;
            Log.e("onSuccessResponse: ", jsonString);

            // trim makes a reply that is only whitespace count as empty.
            if (jsonString != null && !jsonString.trim().isEmpty()) {

                if (ResponseParser.isValidResponse(jsonString)) {
                    ArrayList<ReferEarn> referEarnList = new ArrayList<>();
                    referEarnList.addAll(ResponseParser.parseReferEarn(jsonString));

                    // Only the first record is used. An empty list shows nothing.
                    if (referEarnList.size() != 0) {
                        String title = referEarnList.get(0).title;
                        String primaryFlag = referEarnList.get(0).primaryFlag;
                        String primaryVal = referEarnList.get(0).primaryValue;
                        String secondaryFlag = referEarnList.get(0).secondaryFlag;
                        // Each flag picks the unit label. "true" in any case, such as "TRUE",
                        // gives the Amount string, and any other text gives the Coins string. A
                        // null flag throws, and the catch below swallows the error, so the dialog
                        // is not shown.
                        String primaryUnit = primaryFlag.equalsIgnoreCase("true") ? screen.context.getString(R.string.Amount) : screen.context.getString(R.string.space_Coins);
                        String secondaryUnit = secondaryFlag.equalsIgnoreCase("true") ? screen.context.getString(R.string.Amount) : screen.context.getString(R.string.space_Coins);
                        String secondaryVal = referEarnList.get(0).secondaryValue;
                        String extra1 = referEarnList.get(0).thirdValue;
                        String extra2 = referEarnList.get(0).fourthValue;
                        String footer = referEarnList.get(0).footer;
                        // The arguments alternate unit and value for the primary and secondary
                        // parts, followed by the third value, the fourth value and the footer.
                        screen.showReferAndEarnDialog(screen.context, title, primaryUnit, primaryVal, secondaryUnit, secondaryVal, extra1, extra2, footer);
                    }
                } else {
                    ResponseParser.parseError(jsonString);
                }

            } else {
                Log.e(AppController.LOG_TAG, "onSuccess: null response");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String s) {
        // Errors are only logged; the user sees no dialog.
        AppUtils.logError("onErrorResponse: ", s, AppController.LOG_TAG);
    }
}
