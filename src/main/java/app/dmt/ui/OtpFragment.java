package app.dmt.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.dmt.listener.FragmentCallback;
import app.dmt.model.ChannelItem;

import in.lorvitor.app.dmt.R;

/**
 * OTP dialog of a sender or beneficiary registration. Submit sends the OTP (OtpVerifyTask); once
 * it is verified the callback's closeFragment(FRAGMENT_ID) lets the caller go on.
 */
public class OtpFragment extends DialogFragment {
    public static final int FRAGMENT_ID = 101;
    public static final String TAG = "OtpFragment";

    public FragmentCallback callback;
    public Context context;
    public String mobileNumber, beneficiaryId;
    public ChannelItem channel;
    public boolean forBeneficiary, standalone = true;
    public EditText otpInput;
    public TextView messageView;
    public Button submitButton;

    public OtpFragment() {
    }

    public OtpFragment(FragmentCallback callback) {
        this.callback = callback;
    }

    public void setStandalone(boolean standalone) {
        this.standalone = standalone;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        Bundle args = getArguments();
        if (args != null) {
            mobileNumber = args.getString("MobileNumber");
            beneficiaryId = args.getString("BeneficiaryID");
            forBeneficiary = args.getBoolean("ForBeneficiary");
            channel = args.getParcelable("Channel");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 48);
        TextView title = new TextView(context);
        title.setText(getString(R.string.Enter_OTP_sent_to) + " " + mobileNumber);
        otpInput = new EditText(context);
        otpInput.setId(R.id.dmt_otp_input);
        otpInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        otpInput.setHint(R.string.OTP);
        messageView = new TextView(context);
        messageView.setTextColor(getResources().getColor(R.color.colorError));
        submitButton = new Button(context);
        submitButton.setId(R.id.dmt_otp_submit);
        submitButton.setText(R.string.Submit);
        submitButton.setOnClickListener(v -> {
            messageView.setText("");
            if (otpInput.getText().toString().trim().length() < 4) {
                messageView.setText(R.string.Enter_valid_OTP);
            } else {
                new OtpVerifyTask(this).run();
            }
        });
        box.addView(title);
        box.addView(otpInput);
        box.addView(messageView);
        box.addView(submitButton);
        return box;
    }
}
