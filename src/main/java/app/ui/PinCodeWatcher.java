/*
 * Looks up a PIN code on a PrepaidPhysicalFragment once its input field holds exactly six
 * characters. When a network is available, it sends the code, appended to the PIN-code URL, with a
 * bearer token from SessionManager, and PrepaidPhysicalPinCodeCallback handles the reply. Without
 * a network it shows a no-internet toast; if building the request throws, it logs the exception.
 * In both of those cases it hides the progress bar again, because no callback will.
 */
package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.config.ApiUrls;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.SessionManager;
import app.util.AppUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

public class PinCodeWatcher implements TextWatcher {
    public PinCodeWatcher(PrepaidPhysicalFragment hostFragment) {
        host = hostFragment;
    }
    public final PrepaidPhysicalFragment host;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* unused */ }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The field's current text is checked, not s, and only a length of exactly 6 fires. A
        // seventh character or deleting back to five sends nothing, but replacing one digit while
        // staying at six sends a new lookup.
        if (host.pinCodeInput.getText().length() == 6) {
            host.pinCodeProgress.setVisibility(View.VISIBLE);
            PrepaidPhysicalFragment fragment = host;
            String pinCode = fragment.pinCodeInput.getText().toString();
            try {
                // A SessionManager is built with the context before the static getToken call; the
                // instance itself is not kept.
                new SessionManager(fragment.context);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + SessionManager.getToken());
                HashMap<String, String> params = new HashMap<>();
                // The code is appended with no separator: input 123456 gives PIN_CODE_URL followed
                // directly by 123456.
                String mURL = ApiUrls.PIN_CODE_URL + pinCode;
                Log.e(fragment.TAG, "mURL: " + mURL);
                if (NetworkUtils.isNetworkAvailable(fragment.context)) {
                    ApiClient.request(fragment.context, mURL, 0, "", params, headers, new PrepaidPhysicalPinCodeCallback(fragment));
                } else {
                    Context context = fragment.context;
                    Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    fragment.pinCodeProgress.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(fragment.TAG, AppUtils.newBuilder("getPinCode: ").append(e.toString()).toString());
                fragment.pinCodeProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) { /* unused */ }
}
