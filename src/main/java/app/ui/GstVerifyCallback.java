package app.ui;

import androidx.core.content.ContextCompat;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/** The GST number check of the business details: a number no other agent registered is marked done. */
public class GstVerifyCallback implements ResponseCallback {
    public final BusinessDetailsFragment owner;

    public GstVerifyCallback(BusinessDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) {
            owner.gstLayout.setError(ResponseParser.getErrorMessage(response));
        } else if (ResponseParser.isGstRegistered(response)) {
            owner.gstAvailable = false;
            owner.gstLayout.setError(owner.context.getString(R.string.gst_no_already_taken_msg));
        } else {
            owner.gstAvailable = true;
            owner.gstLayout.setEndIconDrawable(ContextCompat.getDrawable(owner.context, R.drawable.ic_done));
        }
    }

    @Override
    public void onError(String error) {
        owner.gstLayout.setError(error);
    }
}
