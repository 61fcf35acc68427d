/*
 * Runs when a reply's data id should become the outside-shop document id. It parses the reply as
 * an AccountResponse and stores that id on the host. It then posts a JSON registration body built
 * from the host's form fields and all four document id counters, and the reply goes to
 * RegisterCallback. On error it restores the Register button, hides the progress bar and shows the
 * error text in a dialog.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import app.api.ApiUrls;
import app.model.AccountResponse;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.SessionManager;
import common.AppUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

import org.json.JSONObject;

public class SubmitRegistrationCallback implements ResponseCallback {
    public final RegisterFragment host;

    public SubmitRegistrationCallback(RegisterFragment registerFragment) {
        this.host = registerFragment;
    }

    @Override
    public void onSuccess(String str) {
        // A null or empty reply does nothing, leaving the button and the progress bar as they
        // were.
        if (str != null && !str.isEmpty()) {
            // Invalid JSON, or a reply without data, throws here, and this method does not catch
            // it.
            AccountResponse accountResponse = this.host.gson.fromJson(str, AccountResponse.class);
            RegisterFragment registerFragment = this.host;
            // The id must be stored first, because shopOutsideDocId below is read back from this
            // same field.
            registerFragment.outsideShopRequestCount = accountResponse.data.id;
            new SessionManager(registerFragment.context);
            HashMap headers = new HashMap<>();
            HashMap params = AppUtils.putBearerToken(AppUtils.newStringBuilder("Bearer "), headers, "Authorization");
            String url = ApiUrls.SELLER_REGISTRATION_URL;
            String accountName = registerFragment.shopAccountNameField.getText().toString();
            String accountNumber = registerFragment.accountNumberField.getText().toString();
            String bankName = registerFragment.shopBankField.getText().toString();
            String email = registerFragment.emailField.getText().toString();
            String mobile = registerFragment.mobileField.getText().toString();
            int gstDocId = registerFragment.gstRequestCount;
            String gstNumber = registerFragment.gstNumberField.getText().toString();
            String ifscCode = registerFragment.ifscField.getText().toString();
            String nameAsGst = registerFragment.nameField.getText().toString();
            int panDocId = registerFragment.panRequestCount;
            String panNumber = registerFragment.panField.getText().toString();
            String productCategory = registerFragment.shopCategoryField.getText().toString();
            int shopInsideDocId = registerFragment.insideShopRequestCount;
            int shopOutsideDocId = registerFragment.outsideShopRequestCount;
            String body;
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("account_name", accountName);
                jSONObject.put("account_number", accountNumber);
                jSONObject.put("bank_name", bankName);
                jSONObject.put("customer_email", email);
                jSONObject.put("customer_mobile", mobile);
                jSONObject.put("gst_doc_id", gstDocId);
                jSONObject.put("gst_number", gstNumber);
                jSONObject.put("ifsc_code", ifscCode);
                jSONObject.put("name_as_gst", nameAsGst);
                jSONObject.put("pan_doc_id", panDocId);
                jSONObject.put("pan_number", panNumber);
                jSONObject.put("product_category", productCategory);
                jSONObject.put("shop_inside_doc_id", shopInsideDocId);
                jSONObject.put("shop_outside_doc_id", shopOutsideDocId);
                // transaction_source is fixed to App for every request built here.
                jSONObject.put("transaction_source", "App");
                body = jSONObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
                body = "";
            }
            ApiClient.sendRequest(registerFragment.context, url, 1, body, params, headers, new RegisterCallback(registerFragment));
        }
    }

    @Override
    public void onError(String str) {
        RegisterFragment registerFragment = this.host;
        // Restores the button's label and enables it so the user can try again.
        registerFragment.registerButton.setText(registerFragment.context.getString(R.string.Register));
        this.host.registerButton.setEnabled(true);
        this.host.progressBar.setVisibility(View.GONE);
        Context context = this.host.context;
        DialogUtils.showMessage(context, context.getString(R.string.error), str, 0);
    }
}
