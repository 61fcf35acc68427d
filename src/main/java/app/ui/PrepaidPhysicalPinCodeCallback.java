package app.ui;

import android.view.View;

import app.common.AppUtils;
import app.model.PrepaidCardModel;
import app.util.ResponseCallback;
import app.util.Utility;

import in.lorvitor.app.R;

/**
 * Handles the answer of a pin code lookup and writes the result straight into the fields and views
 * of PrepaidPhysicalFragment.
 */
public class PrepaidPhysicalPinCodeCallback implements ResponseCallback {

    public final PrepaidPhysicalFragment fragment;

    public PrepaidPhysicalPinCodeCallback(PrepaidPhysicalFragment fragment) {
        this.fragment= fragment;

    }

    @Override
    public void onSuccess(String response) {
        fragment.api = fragment.gson.fromJson(response, PrepaidCardModel.class);
        // Only status code 200 with at least one item fills the field. The first item's cityName
        // is used.
        if(fragment.api.statusCode == 200 && !fragment.api.data.items.isEmpty()){
            fragment.items = fragment.api.data.items;
            fragment.pinCodeInput.setText(fragment.items.get(0).cityName);
            fragment.pinCodeProgress.setVisibility(View.GONE);
            // Moves the cursor to the end of the new text.
            fragment.pinCodeInput.setSelection(fragment.pinCodeInput.getText().length());
        }else{
            // Any other answer is treated as an invalid pin code: a dialog is shown, the field is
            // cleared and the progress is hidden.
            Utility.showTransactionStatusDialog(fragment.activity,fragment.context.getString(R.string.error),fragment.context.getString(R.string.invalid_pin_code),0);
            fragment.pinCodeInput.getText().clear();
            fragment.pinCodeProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String error) {
        // A failed request is shown the same way as an invalid pin code and is then logged.
        Utility.showTransactionStatusDialog(fragment.activity,fragment.context.getString(R.string.error),fragment.context.getString(R.string.invalid_pin_code),0);
        fragment.pinCodeInput.getText().clear();
        fragment.pinCodeProgress.setVisibility(View.GONE);
        AppUtils.logError("onError: ", error, fragment.TAG);
    }

}
