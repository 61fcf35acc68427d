/*
 * Handles the reply to a request that sends an email verification code from EmailScreen. On a
 * success reply it shows the timer, hides the resend control and starts a 30-second resend
 * countdown on the screen. On a failure reply it toasts the server's message.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import core.util.AppUtils;

import in.lorvitor.app.R;

public class PersonalDetailEmailCallback implements ResponseCallback {
    public final EmailScreen screen;
    public PersonalDetailEmailCallback(EmailScreen screen){
        this.screen = screen;
    }
    @Override
    public void onSuccess(String response) {
        try{
            Log.e("onSuccessResponse: ", response);
            // The loading state is reset before the result is checked, so it is undone for both
            // outcomes.
            screen.loadingBar.setVisibility(View.GONE);
            screen.verifyButton.setText(screen.context.getResources().getString(R.string.Verify));
            if(ResponseParser.isSuccess(response)){
                screen.timerText.setVisibility(View.VISIBLE);
                // INVISIBLE hides the resend layout while keeping its space in the layout.
                screen.resendLayout.setVisibility(View.INVISIBLE);
                // Sets up a 30-tick countdown at 1000 ms per tick, so 30 seconds in total. These
                // must be set before startResendCountdown is called.
                screen.remainingSeconds = 30;
                screen.tickIntervalMs = 1000;
                screen.startResendCountdown();
            }else{
                Toast.makeText(screen.context, ResponseParser.getErrorMessage(response), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, "PersonalDetailEmail");
        screen.loadingBar.setVisibility(View.GONE);
        // Only the loading state is reset; no message is shown to the user.
        AppUtils.setButtonText(screen.context, R.string.Verify, screen.verifyButton);
    }
}
