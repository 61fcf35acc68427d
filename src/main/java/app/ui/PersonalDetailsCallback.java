package app.ui;

import android.app.ProgressDialog;
import android.widget.EditText;

import app.model.B2bUser;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/** The registration status the personal details open with: the details the agent gave already fill the empty fields. */
public class PersonalDetailsCallback implements ResponseCallback {
    public final AddressFragment owner;
    public final ProgressDialog dialog;

    public PersonalDetailsCallback(AddressFragment owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String response) {
        dialog.dismiss();
        if (!ResponseParser.isSuccess(response)) return;
        B2bUser user = ResponseParser.parseB2bUser(response);
        if (user == null) return;
        fill(owner.firstNameEdt, user.firstName);
        fill(owner.lastNameEdt, user.lastName);
        fill(owner.addressIdEdt, user.address);
        fill(owner.emailEdt, user.email);
        fill(owner.panNoEdt, user.panNumber);
        fill(owner.businessNameEdt, user.businessName);
        fill(owner.addressEdt, user.businessAddress);
    }

    /** Fills field with value when it is empty. */
    static void fill(EditText field, String value) {
        if (value != null && field.getText().length() == 0) field.setText(value);
    }

    @Override
    public void onError(String error) {
        dialog.dismiss();
    }
}
