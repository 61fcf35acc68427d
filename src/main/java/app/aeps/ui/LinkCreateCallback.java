package app.aeps.ui;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.paymentacceptance.R;

/** Answer of link-create: the form's button comes back; the dialog tells where the link went, or why not. */
public final class LinkCreateCallback implements ResponseCallback {
    final PaymentLinkCreateFragment fragment;
    final String amount, mobile, email;

    public LinkCreateCallback(PaymentLinkCreateFragment fragment, String amount, String mobile, String email) {
        this.fragment = fragment;
        this.amount = amount;
        this.mobile = mobile;
        this.email = email;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) {
            onError(ResponseParser.getErrorMessage(response));
            return;
        }
        restore();
        String to = email.isEmpty() ? mobile : mobile + ", " + email;
        AppUtils.showAlert(fragment.context, fragment.context.getString(R.string.Payment_Link), fragment.context.getString(R.string.pa_link_sent,
                amount, to) + "\n" + ResponseParser.text(response, "payLink"), 1);
    }

    @Override
    public void onError(String message) {
        restore();
        AppUtils.showAlert(fragment.context, fragment.context.getString(R.string.Error), message, 0);
    }

    void restore() {
        fragment.generateLinkButton.setText(R.string.pa_generate_link);
        fragment.generateLinkButton.setEnabled(true);
    }
}
