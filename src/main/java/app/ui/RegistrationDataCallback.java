package app.ui;

import android.widget.EditText;

import app.model.B2bUser;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/** The business details saved before (registration data of the step): they fill the empty fields. */
public class RegistrationDataCallback implements ResponseCallback {
    public final BusinessDetailsFragment owner;
    public final int step;

    public RegistrationDataCallback(BusinessDetailsFragment owner, int step) {
        this.owner = owner;
        this.step = step;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) return;
        B2bUser user = ResponseParser.parseB2bUser(response);
        if (user == null) return;
        fill(owner.businessNameInput, user.businessName);
        fill(owner.addressInput, user.businessAddress);
        fill(owner.panInput, user.panNumber);
        fill(owner.gstInput, user.gstNumber);
        fill(owner.accountNumberInput, user.accountNumber);
        fill(owner.accountHolderInput, user.name);
    }

    private static void fill(EditText field, String value) {
        if (value != null && field.getText().length() == 0) field.setText(value);
    }

    @Override
    public void onError(String error) {
        android.util.Log.e("REGISTRATION", "registration data " + step + ": " + error);
    }
}
