package app.ui.complaint;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.bbps.R;
import in.lorvitor.app.bbps.activity.BBPSFetchPayBills;

/**
 * Answer of the payment of a fetched bill: on success the screen closes with the answer as
 * "ResultData" (the bill form shows its receipt); a refusal is shown and Pay can be tapped again.
 */
public class BillFetchCallback implements ResponseCallback {
    public final BBPSFetchPayBills screen;

    public BillFetchCallback(BBPSFetchPayBills screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        if (ResponseParser.isSuccess(response)) {
            screen.setResult(Activity.RESULT_OK, new Intent().putExtra("ResultData", response));
            screen.finish();
        } else {
            onError(ResponseParser.getMessage(response));
        }
    }

    @Override
    public void onError(String message) {
        screen.progressBar.setVisibility(View.GONE);
        screen.payButton.setEnabled(true);
        screen.payButton.setText(R.string.Pay);
        AppUtils.showTransactionStatusDialog(screen, screen.getString(R.string.Error), message, 0);
    }
}
