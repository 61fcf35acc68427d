/*
 * Validates the new email typed into ProfileDetailsFragment's static mEtEmail field and, when it
 * passes, sends an update request whose reply goes to EmailChangeCallback. An empty field, or one
 * matching the current email, shows a field error and moves focus back to the field. Without a
 * network connection a toast is shown and nothing is sent.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.config.ApiUrls;

import app.util.ApiClient;
import app.util.AppUtils;

import app.network.NetworkUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

public class EmailUpdateClickListener implements View.OnClickListener {
    public final ProfileDetailsFragment fragment;

    public EmailUpdateClickListener(ProfileDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean emailIsValid = false;
        if (AppUtils.isEmpty(ProfileDetailsFragment.mEtEmail)) {
            AppUtils.showFieldError(fragment.mContext, R.string.Please_enter_email_id, ProfileDetailsFragment.mEtEmail);
            ProfileDetailsFragment.mEtEmail.requestFocus();
        } else {
            // The current email is rebuilt in its displayed form: it goes through
            // fragment.truncate with 20, and "..." is appended only when the stored email is
            // longer than 20 characters. The typed text is compared against that form.
            String mEmail = fragment.mEmail.length() > 20 ? AppUtils.concat(fragment.truncate(fragment.mEmail, 20), "...") : fragment.truncate(fragment.mEmail, 20);

            // The comparison ignores case, so an address that differs from the current one only in
            // letter case is rejected.
            if (!ProfileDetailsFragment.mEtEmail.getText().toString().equalsIgnoreCase(mEmail)) {
                emailIsValid = true;
            } else {
                AppUtils.showFieldError(fragment.mContext, R.string.new_email_id_different_with_current, ProfileDetailsFragment.mEtEmail);
                ProfileDetailsFragment.mEtEmail.requestFocus();
            }
        }

        //sending update request if input is valid
        if (emailIsValid) {
            final String email = ProfileDetailsFragment.mEtEmail.getText().toString();
            try {
                HashMap params = new HashMap<>();
                HashMap<String, String> headers = new HashMap<>();
                // The email is appended to the base URL exactly as typed, and the header and
                // parameter maps are sent empty.
                String url = ApiUrls.UPDATE_EMAIL_URL + email;
                Log.e(ProfileDetailsFragment.TAG, "mURL: " + url);
                if (NetworkUtils.isNetworkAvailable(fragment.mContext)) {
                    ApiClient.sendRequest(fragment.mContext, url, 0, "", headers, params, new EmailChangeCallback(fragment));
                } else {
                    Context context = fragment.mContext;
                    Toast.makeText(context, context.getResources().getString(R.string.Please_check_your_internet_settings), Toast.LENGTH_SHORT)
                            .show();
                }
            } catch (Exception e) {
                // Any exception while building or sending the request is only printed, and the
                // user gets no message.
                e.printStackTrace();
            }
        }
    }
}
