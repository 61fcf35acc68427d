package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import common.net.NetworkUtils;
import common.util.AppUtils;

import in.lorvitor.app.R;

import java.util.HashMap;
import java.util.Objects;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;

public class PrepaidVirtualPinCodeTextWatcher implements TextWatcher {
    public final PrepaidVirtualFragment fragment;

    public PrepaidVirtualPinCodeTextWatcher(PrepaidVirtualFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A lookup fires on every change that leaves exactly 6 characters, so replacing one digit
        // of a 6-digit code sends a new request. Shorter or longer input sends nothing.
        if (this.fragment.pinCodeEdit.getText().length() == 6) {
            // The spinner is hidden again on the offline and exception paths. After a send, the
            // method returns with it still showing.
            this.fragment.pinCodeProgress.setVisibility(View.VISIBLE);
            PrepaidVirtualFragment owner = this.fragment;
            String pinCode = owner.pinCodeEdit.getText().toString();
            Objects.requireNonNull(owner);
            try {
                new SessionManager(owner.context);
                HashMap headers = new HashMap();
                String bearer = "Bearer " + SessionManager.getToken();
                headers.put("Authorization", bearer);
                HashMap<String, String> params = new HashMap<>();
                // The pin code is appended directly to the URL, and the request body is empty.
                String url = ApiUrls.PIN_CODE_URL + pinCode;
                Log.e(owner.tag, "mURL: " + url);
                if (NetworkUtils.isConnected(owner.context)) {
                    ApiClient.sendRequest(owner.context, url, 0, "", params, headers, new PinCodeCallback(owner));
                    return;
                }
                Context context = owner.context;
                Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                owner.pinCodeProgress.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(owner.tag, AppUtils.builderOf("getPinCode: ").append(e.toString()).toString());
                owner.pinCodeProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
