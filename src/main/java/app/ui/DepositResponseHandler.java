/*
 * Handles the server reply to a cash-deposit PIN submission made from a CashDepositOtpFragment.
 * Both paths first hide the progress bar and restore the Deposit label. A successful reply shows a
 * success dialog with the server message, reports true to the host's ResultListener and dismisses
 * the host. A rejected reply or transport error shakes the PIN view, turns its line red and
 * schedules a reset 400 ms later; on an error, a non-null message is also shown in an error
 * dialog.
 */
package app.ui;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;
import in.lorvitor.app.ui.PinView;

import org.json.JSONObject;

public class DepositResponseHandler implements ResponseCallback, PinView.Holder {
public DepositResponseHandler(CashDepositOtpFragment callback) {
    host = callback;
    }

    public final CashDepositOtpFragment host;

    @Override
    public void onSuccess(String response) {
        try {
        Log.e("onSuccessResponse: ", response);
        host.depositProgress.setVisibility(View.GONE);
        host.depositButton.setText(host.context.getResources().getString(R.string.Deposit));
        // ResponseParser decides success. The extracted data is parsed again as JSON and must hold
        // a "message" string; otherwise the exception lands in the catch below, and the host stays
        // open.
        if(ResponseParser.isSuccess(response)){
            String dataObj =ResponseParser.extractData(response);
            JSONObject data = new JSONObject(dataObj);
            String message = data.getString("message");
        AppUtils.showTransactionStatusDialog(
                host.context,
                host.context.getResources().getString(R.string.Success),
                message,
                1);
                    ((ResultListener) host.callback).onResult(true);
                    // Dismissal comes after the result is reported, so the listener hears of
                    // success before the host closes.
                    host.dismiss();
        }else{
        Animation shake = AnimationUtils.loadAnimation(host.getContext(), R.anim.shake);
            host.pinView.startAnimation(shake);
            host.pinView.setLineColor(Color.RED);
            // The reset runnable receives this handler and reaches the PIN view through
            // getPinView.
            new Handler().postDelayed(new PinErrorResetRunnable(this), 400);
                    }
    }catch (Exception e){
        e.printStackTrace();
    }

    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, CashDepositOtpFragment.TAG);
        host.depositProgress.setVisibility(View.GONE);
        AppUtils.setTextRes(host.context, R.string.Deposit, host.depositButton);
        Animation shake = AnimationUtils.loadAnimation(host.getContext(), R.anim.shake);
        host.pinView.startAnimation(shake);
        // The delayed reset is posted through the object that applyLineColor returns, 400 ms after
        // the red line is applied.
        AppUtils.applyLineColor(host.pinView, Color.RED).postDelayed(new ErrorShakeRunnable(this), 400);
        if (error != null)
        CashDepositOtpFragment.showTransactionStatusDialog(
                host,
                host.context.getResources().getString(R.string.Error),
                error);

    }

    @Override
    public PinView getPinView() {
        return host.pinView;
    }
}
