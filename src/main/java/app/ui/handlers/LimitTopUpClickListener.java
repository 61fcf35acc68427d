/*
 * Validates the amount on the limit top-up screen and, when it passes, sends a top-up or
 * withdrawal request. A failed check shows a snackbar and stops. Otherwise the proceed button is
 * blanked and disabled and the progress bar is shown. After a 400 ms delay, a JSON body with user,
 * direction, comments and amount is posted with the session's bearer token.
 * LimitTopUpResponseCallback receives the result.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.LimitTopUpDetailsScreen;
import app.common.CommonUtils;
import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.EmailValidator;
import app.util.SessionManager;

import java.util.HashMap;

import org.json.JSONObject;

public class LimitTopUpClickListener implements View.OnClickListener{

    public final LimitTopUpDetailsScreen screen;

    public LimitTopUpClickListener(LimitTopUpDetailsScreen screen){
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {

        boolean cancel = false;

        // A failing amount check shows the blank-amount snackbar and sets cancel, which skips the
        // request.
        if (!EmailValidator.isValid(screen.amountField)) {
            Snackbar snackbar = Snackbar.make(screen.snackbarView, screen.getResources().getString(R.string.Amount_cannot_be_blank), Snackbar.LENGTH_LONG);
            snackbar.setAction(screen.getResources().getString(R.string.ok), SnackbarOkListener.INSTANCE);
            snackbar.show();
            cancel = true;
        }

        if (!cancel) {

            // Disabling the button blocks further taps while the request is pending; nothing in
            // this listener re-enables it.
            screen.proceedButton.setText("");
            screen.proceedButton.setEnabled(false);
            // perform your sending data online
            CommonUtils.setVisibility(screen.progressBar, View.VISIBLE).postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        new SessionManager(screen.appContext);
                        String amount = screen.amountField.getText().toString().trim();
                        String comments = screen.commentsField.getText().toString().trim();
                        // is_deposit is sent as a string: "false" for withdraw, "true" for topup,
                        // and an empty string for any other transactionType.
                        String is_deposit = "";
                        if (screen.transactionType.equals("withdraw")) {
                            is_deposit = "false";
                        } else if (screen.transactionType.equals("topup")) {
                            is_deposit = "true";
                        }


                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + SessionManager.getToken());

                        HashMap<String, String> params = new HashMap<>();
                        String userId = screen.userId;
                        // If building the JSON fails, postBody stays empty and that empty body is
                        // still posted.
                        String postBody = "";
                        try {
                            JSONObject body = new JSONObject();
                            body.put("user_id", userId);
                            body.put("is_deposit", is_deposit);
                            body.put("comments", comments);
                            body.put("amount", amount);
                            postBody = body.toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        String mURL = ApiUrls.limitTopUpUrl;

                        // headers are left out of the log since they carry the auth token
                        Log.e(screen.logTag, "1 "+params+postBody);

                        ApiClient.post(screen.appContext, mURL, 1, postBody, params, headers, new LimitTopUpResponseCallback(screen));

                    } catch (Exception ex) {
                        // Any exception in the delayed task is only printed, leaving the button
                        // disabled and the progress bar visible.
                        ex.printStackTrace();
                    }
                }
            }, 400);
        }
    }
}
