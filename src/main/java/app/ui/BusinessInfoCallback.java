/*
 * Receives the business-info response for a ServiceDetailsFragment. On a success status it reads
 * the data object and copies the business address and pin code, when present, into static fields
 * of ServiceDetailsFragment. On error it hides both progress indicators, puts the Amount and Coins
 * labels back on the two buy buttons and shows the error text.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

import org.json.JSONObject;

public class BusinessInfoCallback implements ResponseCallback {
    /**
     * Used only on the error path, to reach the fragment's tag, context, progress views and
     * buttons.
     */
    public final ServiceDetailsFragment fragment;

    public BusinessInfoCallback(ServiceDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            if (ResponseParser.isSuccess(response)) {
                String data = ResponseParser.extractData(response);
                JSONObject jsonObject = new JSONObject(data);
                // Each key is checked with has first, so a missing field leaves the earlier static
                // value in place instead of making getString throw; the key must stay spelled
                // exactly as written.
                if (jsonObject.has("bussiness_address"))
                    ServiceDetailsFragment.savedAddress = jsonObject.getString("bussiness_address");
                if (jsonObject.has("pin_code"))
                    ServiceDetailsFragment.savedPincode = jsonObject.getString("pin_code");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, fragment.tag);
        // Takes both buy buttons out of their loading state: progress hidden and original labels
        // restored.
        fragment.amountProgress.setVisibility(View.GONE);
        fragment.coinProgress.setVisibility(View.GONE);
        AppUtils.setButtonText(fragment.context, R.string.Amount, fragment.buyAmountButton);
        AppUtils.setButtonText(fragment.context, R.string.Coins, fragment.buyCoinButton);
        // A null error skips the message, but the buttons are still reset above.
        if (error != null) {
            AppUtils.showMessage(fragment.context, R.string.Error, fragment.context, error, Toast.LENGTH_SHORT);
        }
    }
}
