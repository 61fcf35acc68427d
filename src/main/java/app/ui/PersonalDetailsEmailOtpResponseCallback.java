package app.ui;

import android.util.Log;
import android.widget.Toast;

import in.lorvitor.app.R;

import app.common.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * Tells the user whether the OTP was sent.
 */
public class PersonalDetailsEmailOtpResponseCallback implements ResponseCallback {

    public final AddressFragment fragment;

    public PersonalDetailsEmailOtpResponseCallback(AddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String reponseOtpSend) {
        // Any exception here, including from parsing, is printed only and gives the user no
        // feedback.
        try {
            Log.e("onSuccessResponse: ", reponseOtpSend);
            if (ResponseParser.isSuccess(reponseOtpSend)) {
                Toast.makeText(fragment.getActivity(), fragment.context.getResources().getString(R.string.OTP_on_email_id_msg), Toast.LENGTH_SHORT).show();
            } else {
                String str1 = ResponseParser.getErrorMessage(reponseOtpSend);
                // A null error message produces no toast.
                if (str1 != null)
                    Toast.makeText(fragment.getActivity(), str1, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, fragment.logTag);
        // A null error is logged but not shown.
        if (error != null) {
            Toast.makeText(fragment.getActivity(), error, Toast.LENGTH_SHORT).show();
        }
    }
}
