package app.aeps.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.aeps.main.OtpFragment;

import in.lorvitor.app.aeps.R;

/**
 * The OTP step of the payment-acceptance channel eKYC: the AEPS channel eKYC's OTP step (same arguments and
 * view), whose Validate checks the OTP (OtpValidateTask) and whose Resend asks for it again (KycOtpTask).
 */
public class KycFragment extends OtpFragment {
    public static final String TAG = KycFragment.class.getSimpleName();

    /** The Aadhaar number and the x-data-enc-cred key, as OtpFragment reads them. */
    public String aadhaar, encCred;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        aadhaar = aadhaarNumber;
        encCred = encCredential;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.aeps_otp_validate).setOnClickListener(v -> new OtpValidateTask(this).run());
        view.findViewById(R.id.aeps_otp_resend).setOnClickListener(v -> new KycOtpTask(this).run());
        return view;
    }
}
