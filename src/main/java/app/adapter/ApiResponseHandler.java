/*
 * Turns a network response into on-screen feedback. Both callbacks log the raw text and hide the
 * progress bar. onResponse asks ResponseParser whether the call succeeded and shows a Success or
 * Error dialog with the parsed message. If parsing fails, it shows a generic error message
 * instead.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import app.common.AppUtils;
import app.ui.WithdrawRequestFragment;
import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class ApiResponseHandler implements ResponseCallback{

    public final Context context;
    public final ProgressBar progressBar;
    public ApiResponseHandler(Context context,ProgressBar progressBar){
        this.context=context;
        this.progressBar=progressBar;
    }

    @Override
    public void onResponse(String response) {
        AppUtils.logMessage("onResponse:", response, System.out);
        // The progress bar is hidden before parsing, so it disappears even when parsing throws and
        // the catch branch runs.
        progressBar.setVisibility(View.GONE);
        try {
            if (ResponseParser.isSuccess(response)){
                String message = ResponseParser.getMessage(response);
                // The last argument is 1 here and 0 on the failure path.
                DialogUtils.showTransactionStatusDialog(context,context.getResources().getString(R.string.Success), message,1);
                // The static handler in WithdrawRequestFragment is notified only on success.
                WithdrawRequestFragment.handler.sendEmptyMessage(0);
            }else {
                String message = ResponseParser.getErrorMessage(response);
                DialogUtils.showTransactionStatusDialog(context,context.getResources().getString(R.string.Error), message,0);
            }
        }catch (Exception e){
            // Any exception from ResponseParser or the dialog code ends up here and is replaced by
            // the generic something_wrong message under an Error title.
            e.printStackTrace();
            AppUtils.showMessage(context, R.string.something_wrong,context, context.getResources().getString(R.string.Error), 0);
        }
    }

    @Override
    public void onError(String response) {
        AppUtils.logMessage("onErrorResponse:", response, System.out);
        AppUtils.showErrorMessage(context, R.string.Error,context, response, 0);
        progressBar.setVisibility(View.GONE);

    }
}
