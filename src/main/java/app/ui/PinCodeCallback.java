/*
 * Handles the pin code lookup reply for PrepaidVirtualFragment. A 200 status stores the returned
 * items on the fragment and fills the pin code field with the first item's locality. Any other
 * status, or a request error, shows an invalid pin code alert and clears the field. Each path
 * hides pinCodeProgress.
 */
package app.ui;

import android.view.View;

import app.model.PinCodeResponse;
import app.model.PriceResponse;
import app.util.AlertHelper;
import app.util.ResponseCallback;

import core.util.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class PinCodeCallback implements ResponseCallback {
    public final PrepaidVirtualFragment prepaidVirtualFragment;

    public PinCodeCallback(PrepaidVirtualFragment owner) {
        this.prepaidVirtualFragment = owner;
    }

    @Override
    public void onSuccess(String response) {
        // The body is parsed without a null or syntax check, so a bad body throws before the
        // progress indicator is hidden.
        PinCodeResponse pinCodeResponse = prepaidVirtualFragment.gson.fromJson(response, PinCodeResponse.class);
        int statusCode = pinCodeResponse.statusCode;
        if (statusCode == 200) {
            // The whole item list is kept on the fragment (the card request reads the pin code
            // there); the field shows the first item's place, as the physical card form shows its
            // city. An empty list throws here.
            ArrayList items = prepaidVirtualFragment.items = pinCodeResponse.data.items;
            prepaidVirtualFragment.pinCodeEdit.setText(((PriceResponse.Data.PriceItem) items.get(0)).locality);
            prepaidVirtualFragment.pinCodeProgress.setVisibility(View.GONE);
            // Puts the cursor after the inserted locality text.
            prepaidVirtualFragment.pinCodeEdit.setSelection(prepaidVirtualFragment.pinCodeEdit.getText().length());
        } else {
            AlertHelper.showAlert(prepaidVirtualFragment.activity, prepaidVirtualFragment.context.getString(R.string.error), prepaidVirtualFragment.context.getString(R.string.invalid_pin_code), 0);
            // Clearing the field removes the rejected pin code so it has to be entered again.
            prepaidVirtualFragment.pinCodeEdit.getText().clear();
            prepaidVirtualFragment.pinCodeProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String error) {
        // A transport error is handled like a rejected pin code, with an added log entry.
        AlertHelper.showAlert(prepaidVirtualFragment.activity, prepaidVirtualFragment.context.getString(R.string.error), prepaidVirtualFragment.context.getString(R.string.invalid_pin_code), 0);
        prepaidVirtualFragment.pinCodeEdit.getText().clear();
        prepaidVirtualFragment.pinCodeProgress.setVisibility(View.GONE);
        AppUtils.logError("onError: ", error, prepaidVirtualFragment.tag);
    }
}
