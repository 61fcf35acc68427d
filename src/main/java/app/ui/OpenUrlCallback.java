/*
 * Handles the reply to a virtual card request, and both outcomes dismiss the progress dialog. On a
 * non-empty reply it clears every input field. It then parses the reply as a CardResponse, shows
 * its message in a snackbar and opens its URL with a view intent. On error it shows the server's
 * text in a dialog.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.model.CardResponse;
import app.util.DialogUtils;
import app.util.ResponseCallback;

import in.lorvitor.app.R;

public class OpenUrlCallback implements ResponseCallback {
    public final PrepaidVirtualFragment host;

    public OpenUrlCallback(PrepaidVirtualFragment prepaidVirtualFragment) {
        this.host = prepaidVirtualFragment;
    }

    @Override
    public void onSuccess(String str) {
        this.host.progressDialog.dismiss();
        // The fields are cleared before parsing, so a reply that then fails still leaves the form
        // empty.
        if (str != null && !str.isEmpty()) {
            this.host.addressEdit.getText().clear();
            this.host.amountEdit.getText().clear();
            this.host.genderEdit.getText().clear();
            this.host.pinCodeEdit.getText().clear();
            this.host.emailEdit.getText().clear();
            this.host.dateOfBirthEdit.getText().clear();
            this.host.fullNameEdit.getText().clear();
            this.host.mobileEdit.getText().clear();
            this.host.nameOnCardEdit.getText().clear();
            this.host.panEdit.getText().clear();
            try {
                CardResponse cardResponse = this.host.gson.fromJson(str, CardResponse.class);
                this.host.showSnackbar(cardResponse.data.details.message);
                this.host.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(cardResponse.data.details.url)));
            } catch (RuntimeException e) {
                Context context = this.host.context;
                DialogUtils.showMessage(context, context.getString(R.string.Error), context.getString(R.string.something_wrong), 0);
            }
        }
    }

    /**
     * The error string is shown exactly as received, as the dialog's message.
     */
    @Override
    public void onError(String str) {
        Context context = this.host.context;
        DialogUtils.showMessage(context, context.getString(R.string.Error), str, 0);
        this.host.progressDialog.dismiss();
    }
}
