package app.ui.handlers;

import android.util.Log;

import app.entity.aeps.AepsUser;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.VerifyPinScreen;

import java.util.ArrayList;

/**
 * Purpose: Network response handler for the AEPS user list.
 * Handles the response from network request by passing the parsed AEPS user data
 * to VerifyPinScreen.
 */

public class VerifyPinResponseCallback2 implements ResponseCallback {

    private final VerifyPinScreen screen;

    public VerifyPinResponseCallback2(VerifyPinScreen screen) {
        this.screen = screen;
    }
    /**
     * Handles successful AEPS user response from network.
     * Parses response and passes the user data to VerifyPinScreen
     * to populate AEPS, QR and general user lists and spinners.
     * @param response JSON response string containing user information and associated data
     */
    @Override
    public void onSuccess(String response) {
        try {
            new ArrayList<>().clear();
            Log.e("onSuccessResponse: ", response);
            System.out.println("AEPS_resp:"+response);

            if (ResponseParser.isSuccess(response)) {
                // The same parsed list feeds all four setup calls below. The string tags are
                // passed through as given.
                ArrayList<AepsUser> userList = ResponseParser.parseList(response);

                VerifyPinScreen.setupAepsUsers(screen, userList, "AEPS_USER");
                VerifyPinScreen.setupQrUsers(screen, userList, "QR_USER");
                VerifyPinScreen.setupUserList(screen, userList);
                VerifyPinScreen.setupUserSpinner(screen, userList);

                userList.size();

            } else {
                // Check for error message
                String errorMessage = ResponseParser.parseErrorMessage(response);
                // An unsuccessful response is only logged. Nothing reaches the user, and an
                // unsuccessful response without a message is silent.
                if (errorMessage != null) {
                    // Log the error message
                    Log.e(screen.logTag, "onSuccess11: " + errorMessage);
                }
            }

        } catch (Exception e) {
            // Parse or setup failures are printed, and the screen stays as it was.
            e.printStackTrace();
        }
    }


    /**
     * Handles error response from network.
     * Logs the error message string for debugging.
     * @param errorMessage Error message string from network response
     */
    @Override
    public void onError(String errorMessage) {
        // errorMessage must be non-null, because equalsIgnoreCase is called on it.
        Log.e(screen.logTag, "onErrorResponse: " + errorMessage);
        if (errorMessage.equalsIgnoreCase("")) {
            screen.getResources().getString(R.string.Something_went_wrong_Try_later);
        }
    }
}
