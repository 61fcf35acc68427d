/*
 * Handles the reply to the cash-deposit OTP verification and drives the pin view's error feedback.
 * On a successful reply it sets smsRegistered, copies four values from the reply's data JSON into
 * the fragment and shows the beneficiary dialog. On a failed reply or an error it shakes the pin
 * view, turns its line red and posts a reset runnable 400 ms later. getPinView lets those
 * runnables, which receive this handler, reach the pin view.
 */
package app.ui;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.material.button.MaterialButton;

import in.lorvitor.app.R;

import org.json.JSONObject;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.AppUtils;
import in.lorvitor.app.ui.PinView;

public class VerifyResponseHandler2 implements ResponseCallback, PinView.Holder {
	public final CashDepositOtpFragment screen;
	
	public VerifyResponseHandler2(CashDepositOtpFragment screen) {
		this.screen = screen;
	}
	
	@Override
	public void onSuccessResponse(String response) {
		try {
			Log.e("onSuccessResponse: ", response);
			screen.verifyProgress.setVisibility(View.GONE);
			screen.verifyButton.setText(screen.context.getResources().getString(R.string.Verify));
			boolean success = ResponseParser.isSuccess(response);
			if (success) {
				screen.smsRegistered = true;
				String mResponse = ResponseParser.getData(response);
				// getString throws if a key is missing; the exception is caught below, so fields
				// set before the missing key keep their new values and the dialog is not shown.
				JSONObject responseData = new JSONObject(mResponse);
				screen.accountHolder=responseData.getString("transaction_id");
				screen.bankCode=responseData.getString("vendor_transaction_id");
				screen.transactionId=responseData.getString("cd_pk_id");
				screen.referenceId=responseData.getString("beneficiary_name");
				screen.verifyLayout.setVisibility(View.GONE);
				// The dialog text ends with referenceId, which holds the beneficiary_name value.
				CashDepositOtpFragment.showBeneficiaryDialog(screen, screen.context, screen.context.getResources().getString(R.string.Request_Completed), screen.context.getResources().getString(R.string.Beneficiary_Name_new_line) + screen.referenceId);
			} else {
				Animation shake = AnimationUtils.loadAnimation(screen.getContext(), R.anim.shake);
				screen.pinView.startAnimation(shake);
				screen.pinView.setLineColor(Color.RED);
				new Handler().postDelayed(new PinShakeResetRunnable(this), 400);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onError(String error) {
		AppUtils.logError("onErrorResponse: ", error, CashDepositOtpFragment.TAG);
		screen.verifyProgress.setVisibility(View.GONE);
		MaterialButton verifyButton = screen.verifyButton;
		AppUtils.setButtonText(screen.context, R.string.Verify, verifyButton);
		Animation shake = AnimationUtils.loadAnimation(screen.getContext(), R.anim.shake);
		screen.pinView.startAnimation(shake);
		AppUtils.applyLineColor(screen.pinView, Color.RED).postDelayed(new PinErrorResetRunnable(this), 400);
		
		// A null error message skips the dialog, but the button is still reset and the pin view
		// still shakes.
		if (error != null) {
			CashDepositOtpFragment.showTransactionStatusDialog(screen, screen.context.getResources().getString(R.string.Error), error);
		}
	}

	@Override
	public PinView getPinView() {
		return screen.pinView;
	}
}
