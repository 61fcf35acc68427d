/*
 * Click handler holding a SenderNumberFragment and a dialog. On click it dismisses the dialog,
 * then asks the server whether the typed mobile number is a registered sender, sending a body
 * built from the fragment's channel. SenderRegisteredCallback handles the reply.
 */
package app.dmt.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import app.util.ApiClient;
import app.util.SessionManager;
import common.util.remittance.request.body.NetworkUtils;
import in.lorvitor.app.dmt.R;

import java.util.HashMap;
import java.util.Objects;

public final class SenderNumberClickListener implements View.OnClickListener {
    public final SenderNumberFragment fragment;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        SenderNumberFragment fragment = this.fragment;
        AppCompatDialog dialog = this.dialog;
        Objects.requireNonNull(fragment);
        // The dialog is dismissed before the request, so it is gone even if building the request
        // throws.
        dialog.dismiss();

        try {
            new SessionManager(fragment.context);

            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            HashMap<String, String> paramMap = new HashMap<>();
            String mRequestBody = NetworkUtils.getRequestBodyFormat1(fragment.channel);
            Log.e("SenderNumberFragment", "CheckSenderIsRegistered: " + mRequestBody);
            // The trimmed mobile input becomes the last path segment. For example, " 12345 " is
            // sent as is-sender-registered/12345.
            String mURL = "https://login.remit.example/api/remittance/is-sender-registered/"
                    + fragment.mobileInput.getText().toString().trim();
            Log.e("SenderNumberFragment", "mURL: " + mURL);
            ApiClient.sendRequest(fragment.context, mURL, 1, mRequestBody, paramMap, headerMap, new SenderRegisteredCallback(fragment));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building or sending the request shows a short generic toast.
            Toast.makeText(fragment.context, fragment.context.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    public SenderNumberClickListener(SenderNumberFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
