/*
 * Handles the reply to an email verification code check for EmailScreen. A success reply that
 * marks the code verified moves on to submitting the personal details for the owner's b2bUser. An
 * unverified code or a network error shakes the pin view, marks it red and schedules
 * ShakeRetryRunnable after 400 ms. A failure reply only shows its error message as a toast.
 */
package app.ui;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.util.AppUtils;

import in.lorvitor.app.R;

public class VerifyEmailCallback implements ResponseCallback{

    public final EmailScreen owner;

    public VerifyEmailCallback(EmailScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {

        try {

            Log.e("onSuccessResponse: ", response);

            owner.loadingBar.setVisibility(View.GONE);
            owner.verifyButton.setText(owner.context.getResources().getString(R.string.Verify));

            if(ResponseParser.isSuccess(response)) {
                boolean isVerified = ResponseParser.isVerified(response, false);

                if(isVerified) {
                    EmailScreen.submitPersonalDetails(owner, owner.b2bUser);
                } else {
                    Animation shake = AnimationUtils.loadAnimation(owner.getContext(), R.anim.shake);
                    owner.pinView.startAnimation(shake);
                    owner.pinView.setLineColor(Color.RED);

                    // A Handler built with no argument binds to the calling thread's looper, so
                    // this callback must run on a thread that has one, such as the main thread.
                    new Handler().postDelayed(new ShakeRetryRunnable(owner), 400);
                }
            } else {
                String error = ResponseParser.getErrorMessage(response);
                if(error != null) {
                    Log.e("PersonalDetailEmail", "onSuccess: " + error);
                    Toast.makeText(owner.getActivity(), error, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e)
        {
            // Exceptions are only printed here, so the user sees no message.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logMessage("onErrorResponse: ", error, "PersonalDetailEmail");
        owner.loadingBar.setVisibility(View.GONE);
        AppUtils.setMaterialButtonText(owner.context, R.string.Verify, owner.verifyButton);

        Animation shake = AnimationUtils.loadAnimation(owner.getContext(), R.anim.shake);
        owner.pinView.startAnimation(shake);

        AppUtils.highlightView(owner.pinView, Color.RED).postDelayed(new ShakeRetryRunnable(owner), 400);
    }


}
