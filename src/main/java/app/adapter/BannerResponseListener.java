package app.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import in.lorvitor.app.utils.AppController;

/** An answer a reward banner's dialog waits for: a success fills the dialog (onAnswer), a refusal or error shows its message. */
abstract class BannerResponseListener implements ResponseCallback {
    final Context context;

    BannerResponseListener(Context context) {
        this.context = context;
    }

    abstract void onAnswer(String response);

    @Override
    public void onSuccess(String response) {
        if (ResponseParser.isSuccess(response)) onAnswer(response);
        else onError(ResponseParser.getErrorMessage(response));
    }

    @Override
    public void onError(String error) {
        Log.e(AppController.TAG, "onErrorResponse: " + error);
        if (error != null) Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }
}
