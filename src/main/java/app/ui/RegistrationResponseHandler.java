/*
 * Handles the reply to an OTP request for the verify screen, where isPrimary selects the mobile
 * side (true) or the email side (false). Both callbacks hide both progress bars and reset both
 * buttons' text to Verify. Only onSuccess hides the chosen resend layout, and a reply that
 * ResponseParser reports as unsuccessful is passed to handleFailure.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import android.widget.TextView;

import in.lorvitor.app.R;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.AppUtils;

public class RegistrationResponseHandler implements ResponseCallback {
	public final OtpVerifyFragment screen;
	public final boolean isPrimary;
	
	public RegistrationResponseHandler(OtpVerifyFragment screen, boolean isPrimary) {
		this.screen = screen;
		this.isPrimary = isPrimary;
	}
	
	@Override
	public void onSuccess(String response) {
		try {
			Log.e("onSuccess: ", response);
			screen.mobileProgress.setVisibility(View.GONE);
			screen.emailProgress.setVisibility(View.GONE);
			screen.resendMobileOtpText.setText(screen.context.getResources().getString(R.string.Verify));
			screen.resendEmailOtpText.setText(screen.context.getResources().getString(R.string.Verify));
			
			if (isPrimary) {
				screen.mobileResendLayout.setVisibility(View.INVISIBLE);
			} else {
				screen.emailResendLayout.setVisibility(View.INVISIBLE);
			}
			boolean success = ResponseParser.isSuccess(response);
			if (!success) {
				ResponseParser.handleFailure(response);
			}
		} catch (Exception e) {
			// Exceptions, such as those from parsing the reply, are printed, and the UI is left as
			// already updated.
			e.printStackTrace();
		}
	}
	
	@Override
	public void onError(String error) {
		AppUtils.logError("onErrorResponse: ", error, "REGISTRATION");
		screen.mobileProgress.setVisibility(View.GONE);
		screen.emailProgress.setVisibility(View.GONE);
		TextView resendMobileOtpText = screen.resendMobileOtpText;
		AppUtils.setButtonText(screen.context, R.string.Verify, resendMobileOtpText);
		TextView resendEmailOtpText = screen.resendEmailOtpText;
		AppUtils.setButtonText(screen.context, R.string.Verify, resendEmailOtpText);
	}
}
