package app.aeps.main;

import android.content.Intent;
import android.widget.Toast;

import app.data.ScannerType;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.aeps.scanner.EkycFingerPrintScreen;

/** The OTP checked out: the agent picks the scanner and EkycFingerPrintScreen captures the finger. */
public final class ValidateOtpCallback implements ResponseCallback {
    final OtpFragment fragment;

    public ValidateOtpCallback(OtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (!fragment.isAdded()) {
            return;
        }
        if (!ResponseParser.isSuccess(response)) {
            Toast.makeText(fragment.context, ResponseParser.getErrorMessage(response), Toast.LENGTH_SHORT).show();
            return;
        }
        ScannerType.pick(fragment.requireActivity(), scanner -> {
            Intent intent = new Intent(fragment.context, EkycFingerPrintScreen.class);
            intent.putExtra("Scanner_Type", scanner.id);
            intent.putExtra("_aadhar", fragment.aadhaarNumber);
            intent.putExtra("stringChannelId", fragment.channelId);
            intent.putExtra("strWadh", "");
            intent.putExtra("FType", fragment.fType);
            intent.putExtra("token", fragment.authToken);
            intent.putExtra("random", fragment.encCredential);
            fragment.startActivity(intent);
            fragment.requireActivity().finish();
        });
    }

    @Override
    public void onError(String message) {
        Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show();
    }
}
