/*
 * Fills locality and location codes from a PIN-code lookup reply. A non-empty reply marks the PIN
 * valid, resets the input via resetInput, and copies the first item's locality and location codes
 * into static fields on VectorDetailsActivity. An empty reply or an error clears old items and
 * marks the PIN invalid. An empty reply also shows an invalid-PIN dialog and clears the input.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.VectorDetailsActivity;

import app.model.PinCodeResponse;
import app.util.AppUtils;
import app.util.ResponseCallback;

public class VectorDetailsPinCodeCallback implements ResponseCallback {

    public final VectorDetailsActivity activity;

    public VectorDetailsPinCodeCallback(VectorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // The loader is hidden first, so it goes away on both branches.
        activity.loadingView.setVisibility(View.GONE);
        Log.e(VectorDetailsActivity.tag, "getPinCodeLocality :- onSuccess: " + response);
        // Only the exact empty string counts as no result; whitespace goes on to parsing.
        if(!response.equals("")) {
            activity.pinCodeValid = true;
            VectorDetailsActivity.resetInput(activity.getApplicationContext(), activity.pinCodeInput);
            activity.pinCodeResponse = activity.gsonHelper.fromJson(response, PinCodeResponse.class);

            // Only the first item is read; its codes replace whatever the static fields held
            // before.
            VectorDetailsActivity.localityText.setText(activity.pinCodeResponse.data.items.get(0).locality);
            VectorDetailsActivity.cityCode = activity.pinCodeResponse.data.items.get(0).cityCode;
            VectorDetailsActivity.stateCode = activity.pinCodeResponse.data.items.get(0).stateCode;
            VectorDetailsActivity.districtCode = activity.pinCodeResponse.data.items.get(0).districtCode;
            VectorDetailsActivity.countryCode = activity.pinCodeResponse.data.items.get(0).countryCode;
            VectorDetailsActivity.pinCode = activity.pinCodeResponse.data.items.get(0).pinCode;
        } else {
            VectorDetailsActivity.resetInput(activity.getApplicationContext(), activity.pinCodeInput);
            VectorDetailsActivity.localityText.setText("");
            // The null check covers a failed lookup made before any successful one, when no
            // response is stored yet.
            if (activity.pinCodeResponse != null && activity.pinCodeResponse.data.items.size() > 0) {
                activity.pinCodeResponse.data.items.clear();
            }
            activity.pinCodeValid = false;
            AppUtils.showStatusDialog(activity, activity.getString(R.string.error),
                    activity.getString(R.string.invalid_pin_code),
                    0);
            // The typed PIN is cleared after the dialog is shown, so the user must enter it again.
            activity.pinCodeInput.getText().clear();
        }
    }

    @Override
    public void onError(String error) {
        activity.loadingView.setVisibility(View.GONE);
        // Old items are cleared so a failed lookup leaves no stale codes in the stored response.
        if (activity.pinCodeResponse != null && activity.pinCodeResponse.data.items.size() > 0) {
            activity.pinCodeResponse.data.items.clear();
        }
        activity.pinCodeValid = false;
        VectorDetailsActivity.resetInput(activity.getApplicationContext(), activity.pinCodeInput);
        // Unlike an empty reply, an error shows no dialog and keeps the typed PIN.
        Log.e(VectorDetailsActivity.tag, "getPinCodeLocality :- onError: " + error);
    }
}
