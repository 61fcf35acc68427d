package app.ui;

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
        PersonalDetailsCallback.fill(owner.businessNameInput, user.businessName);
        PersonalDetailsCallback.fill(owner.addressInput, user.businessAddress);
        PersonalDetailsCallback.fill(owner.panInput, user.panNumber);
        PersonalDetailsCallback.fill(owner.gstInput, user.gstNumber);
        PersonalDetailsCallback.fill(owner.accountNumberInput, user.accountNumber);
        PersonalDetailsCallback.fill(owner.accountHolderInput, user.name);
    }

    @Override
    public void onError(String error) {
        android.util.Log.e("REGISTRATION", "registration data " + step + ": " + error);
    }
}
