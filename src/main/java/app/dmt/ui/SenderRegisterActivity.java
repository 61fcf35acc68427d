package app.dmt.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.dmt.model.ChannelItem;

import in.lorvitor.app.dmt.R;

/**
 * Sender registration: mobile, first and last name and address on the channel picked on the
 * number screen ("MobileNo", "Channel"). Submit registers the sender (RegisterSenderClickListener),
 * the OTP dialog verifies the number, and the screen closes once the sender is verified.
 */
public class SenderRegisterActivity extends AppCompatActivity {
    public Context hostContext;
    public String logTag = SenderRegisterActivity.class.getSimpleName();
    public TextInputEditText mobileEdit, firstNameEdit, lastNameEdit, addressEdit;
    public TextInputLayout mobileLayout, firstNameLayout, lastNameLayout, addressLayout;
    public Button submitButton;
    public ProgressBar progressBar;
    /** The channel the sender is registered on; its id goes into the request. */
    public ChannelItem selection;
    public OtpFragment otpFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_sender_register);
        hostContext = this;
        mobileEdit = findViewById(R.id.dmtSenderEdtMobile);
        firstNameEdit = findViewById(R.id.dmtSenderEdtFirstName);
        lastNameEdit = findViewById(R.id.dmtSenderEdtLastName);
        addressEdit = findViewById(R.id.dmtSenderEdtAddress);
        mobileLayout = findViewById(R.id.dmtSenderEdtLytMobile);
        firstNameLayout = findViewById(R.id.dmtSenderEdtLytFirstName);
        lastNameLayout = findViewById(R.id.dmtSenderEdtLytLastName);
        addressLayout = findViewById(R.id.dmtSenderEdtLytAddress);
        submitButton = findViewById(R.id.btnRegistrationSubmit);
        progressBar = findViewById(R.id.pbProgress);
        selection = getIntent().getParcelableExtra("Channel");
        String mobile = getIntent().getStringExtra("MobileNo");
        if (mobile != null) mobileEdit.setText(mobile);
        submitButton.setOnClickListener(new RegisterSenderClickListener(this));
    }

    /** Opens the OTP dialog for the number just registered. */
    public void showOtp() {
        otpFragment = new OtpFragment(new RegisterSenderCallback(this));
        Bundle args = new Bundle();
        args.putString("MobileNumber", mobileEdit.getText().toString().trim());
        args.putBoolean("ForBeneficiary", false);
        args.putParcelable("Channel", selection);
        otpFragment.setArguments(args);
        otpFragment.setCancelable(false);
        otpFragment.show(getSupportFragmentManager(), OtpFragment.TAG);
    }

    public void onSenderVerified() {
        Toast.makeText(this, R.string.Sender_registered, Toast.LENGTH_LONG).show();
        setResult(RESULT_OK);
        finish();
    }
}
