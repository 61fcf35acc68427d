/*
 * Checks a new mobile number typed into the profile screen's static mEtMobileNo field. If it
 * passes, the listener asks the server at mobileCheckUrl about that number. The checks reject an
 * empty field, a number equal to the current mMobileNumber, text shorter than ten characters, and
 * text for which any startsWith check for 0 through 5 returns true. Each rejection shows a field
 * error. The reply is handled by MobileChangeResponseListener, which gets this fragment.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.network.NetworkUtils;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.AppUtils;

import in.lorvitor.app.R;

import java.io.PrintStream;
import java.util.HashMap;

public class MobileNumberClickListener implements View.OnClickListener {
    private final ProfileDetailsFragment fragment;

    public MobileNumberClickListener(ProfileDetailsFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onClick(View view) {

        boolean mobileStatus;
        // The checks run in order and stop at the first failure. Only the startsWith branch sets
        // mobileStatus to true.
        if (AppUtils.isEmpty(ProfileDetailsFragment.mEtMobileNo)) {
            AppUtils.showFieldError(fragment.mContext, R.string.Please_enter_Mobile_Number, ProfileDetailsFragment.mEtMobileNo);
            ProfileDetailsFragment.mEtMobileNo.requestFocus();
            mobileStatus = false;
        } else if (ProfileDetailsFragment.mEtMobileNo.getText().toString().equalsIgnoreCase(fragment.mMobileNumber)) {
            AppUtils.showFieldError(fragment.mContext, R.string.New_mobile_number_different_than_current_mobile, ProfileDetailsFragment.mEtMobileNo);
            ProfileDetailsFragment.mEtMobileNo.requestFocus();
            System.out.println("editTextMobile:" + ProfileDetailsFragment.mEtMobileNo.getText().toString());
            PrintStream out = System.out;
            AppUtils.printLabeled(new StringBuilder("stringMobile:"), fragment.mMobileNumber, out);
            mobileStatus = false;
        } else if (AppUtils.getTextLength(ProfileDetailsFragment.mEtMobileNo) < 10) {
            AppUtils.showFieldError(fragment.mContext, R.string.mobileError, ProfileDetailsFragment.mEtMobileNo);
            ProfileDetailsFragment.mEtMobileNo.requestFocus();
            mobileStatus = false;
        } else if (!AppUtils.startsWith(ProfileDetailsFragment.mEtMobileNo, "0") && !AppUtils.startsWith(ProfileDetailsFragment.mEtMobileNo, "1")
                && !AppUtils.startsWith(ProfileDetailsFragment.mEtMobileNo, "2") && !AppUtils.startsWith(ProfileDetailsFragment.mEtMobileNo, "3")
                && !AppUtils.startsWith(ProfileDetailsFragment.mEtMobileNo, "4") && !AppUtils.startsWith(ProfileDetailsFragment.mEtMobileNo, "5")) {
            mobileStatus = true;
        } else {
            // Unlike the other rejections, this branch does not move focus back to the field.
            AppUtils.showFieldError(fragment.mContext, R.string.mobileError, ProfileDetailsFragment.mEtMobileNo);
            mobileStatus = false;
        }

        if (mobileStatus) {
            String mobile = ProfileDetailsFragment.mEtMobileNo.getText().toString();
            try {
                // Both maps are sent empty. This request has no Authorization header, unlike the
                // other requests shown here.
                HashMap<String, String> headers = new HashMap<>();
                HashMap<String, String> params = new HashMap<>();
                // The number is appended to mobileCheckUrl exactly as typed. For example,
                // 9876543210 gives mobileCheckUrl + "9876543210".
                String mURL = ApiUrls.mobileCheckUrl + mobile;
                Log.e(ProfileDetailsFragment.TAG, "mURL: " + mURL);
                if (NetworkUtils.isNetworkAvailable(fragment.mContext)) {
                    ApiClient.sendRequest(fragment.mContext, mURL, 0, "", params, headers, new MobileChangeResponseListener(fragment));
                } else {
                    Context context = fragment.mContext;
                    Toast.makeText(context, context.getResources().getString(R.string.Please_check_your_internet_settings),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Errors while building the request are only printed, and the user sees no
                // message.
                e.printStackTrace();
            }
        }
    }

}
