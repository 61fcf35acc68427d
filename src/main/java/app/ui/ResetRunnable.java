package app.ui;

import java.util.HashMap;

import app.config.ApiUrls;
import app.model.B2bUser;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.SessionManager;

/** Posted once the business details passed their checks: they are saved; RegistrationCallback opens the documents. */
public class ResetRunnable implements Runnable {
    public final BusinessDetailsFragment owner;

    public ResetRunnable(BusinessDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        B2bUser user = owner.businessUser;
        user.businessName = owner.businessNameInput.getText().toString().trim();
        user.businessAddress = owner.addressInput.getText().toString().trim();
        user.pinCode = owner.pinCodeInput.getText().toString().trim();
        user.pinCodeDetails = owner.pincodeId;
        user.panNumber = owner.panInput.getText().toString().trim();
        user.gstNumber = owner.gstInput.getText().toString().trim();
        user.bankName = owner.selectedBank.bankName;
        user.name = owner.accountHolderInput.getText().toString().trim();
        user.accountNumber = owner.accountNumberInput.getText().toString().trim();
        HashMap<String, String> headers = new HashMap<>();
        new SessionManager(owner.context);
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        ApiClient.sendRequest(owner.context, ApiUrls.REGISTRATION_DATA + "1", 1, NetworkUtils.buildRegistrationBody(user),
                new HashMap<>(), headers, new RegistrationCallback(owner, user));
    }
}
