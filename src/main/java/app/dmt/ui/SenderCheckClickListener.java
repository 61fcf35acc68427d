/*
 * Checks whether a sender's mobile number is registered when the button is tapped. The click first
 * records the channel picked in loadingView on the fragment. It then requires the trimmed mobile
 * text to pass IfscPattern.isValid and a channel to be selected, and shows a snackbar for
 * whichever check fails first. When both pass, it puts the fragment into a loading state and sends
 * the channel as a JSON body to an endpoint keyed by the number, and SenderRegisteredCallback
 * handles the reply.
 */
package app.dmt.ui;

import android.util.Log;
import android.view.View;

import app.util.ApiClient;
import app.dmt.util.IfscPattern;
import app.util.SessionManager;

import common.util.remittance.request.body.NetworkUtils;

import in.lorvitor.app.dmt.R;

import java.util.HashMap;

public class SenderCheckClickListener implements View.OnClickListener {
    public final SenderNumberFragment fragment;

    public SenderCheckClickListener(SenderNumberFragment senderNumberFragment) {
        this.fragment = senderNumberFragment;
    }

    @Override
    public void onClick(View view) {
        SenderNumberFragment senderNumberFragment = this.fragment;
        // This runs on every click, before validation, so the fragment's channel matches the
        // current selection even when the number is rejected.
        senderNumberFragment.channel = senderNumberFragment.loadingView.getSelectedItem();
        if (IfscPattern.isValid(this.fragment.mobileInput.getText().toString().trim())) {
            SenderNumberFragment senderNumberFragment2 = this.fragment;
            if (senderNumberFragment2.channel != null) {
                // Clearing the label, showing the progress bar and disabling the button keep
                // further taps from sending duplicate requests while this one is out.
                senderNumberFragment2.registerButton.setText("");
                this.fragment.progressBar.setVisibility(View.VISIBLE);
                this.fragment.registerButton.setEnabled(false);
                final SenderNumberFragment senderNumberFragment3 = this.fragment;
                try {
                    new SessionManager(senderNumberFragment3.context);
                    HashMap hashMap = new HashMap<>();
                    hashMap.put("Authorization", "Bearer " + SessionManager.getToken());
                    HashMap<String, String> hashMap2 = new HashMap<>();
                    String body = NetworkUtils.toJson(senderNumberFragment3.channel);
                    Log.e("SenderNumberFragment", "CheckSenderIsRegistered: " + body);
                    // The same trimmed text that passed validation becomes the last path segment
                    // of the URL.
                    String str = "https://login.remit.example/api/remittance/is-sender-registered/"
                            + senderNumberFragment3.mobileInput.getText().toString().trim();
                    Log.e("SenderNumberFragment", "mURL: " + str);
                    ApiClient.request(senderNumberFragment3.context, str, 1, body, hashMap2, hashMap,
                            new SenderRegisteredCallback(senderNumberFragment3));
                } catch (Exception e) {
                    // A failure while building or sending the request is only printed, and no
                    // snackbar is shown for it.
                    e.printStackTrace();
                }
            } else {
                SenderNumberFragment.showSnackbar(senderNumberFragment2,
                        senderNumberFragment2.context.getResources().getString(R.string.Please_select_channel));
            }
        } else {
            SenderNumberFragment senderNumberFragment4 = this.fragment;
            SenderNumberFragment.showSnackbar(senderNumberFragment4,
                    senderNumberFragment4.context.getResources().getString(R.string.mobileError));
        }
    }
}
