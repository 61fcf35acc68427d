package in.lorvitor.app.aeps.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.aeps.actions.SendOtpTask;
import app.aeps.sdk.core.util.SessionManager;

import in.lorvitor.app.aeps.R;

/**
 * eKYC of one AEPS channel (extras resendOtpFlag, channelId, channelName; token and random when the
 * AEPS form opens it): the agent's Aadhaar, an OTP (OtpFragment), then a fingerprint
 * (EkycFingerPrintScreen); afterwards the channel reads activated.
 */
public class ChannelEkycActivity extends AppCompatActivity {

    public Context context;
    public EditText aadhaarInput;
    public String channelId, channelName, resendOtpFlag, fType;
    public String source = "App";
    public String token, xDataCred;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps);
        context = this;
        channelId = getIntent().getStringExtra("channelId");
        channelName = getIntent().getStringExtra("channelName");
        resendOtpFlag = getIntent().getStringExtra("resendOtpFlag");
        fType = getIntent().getStringExtra("FType");
        new SessionManager(this);
        if (getIntent().hasExtra("token")) SessionManager.saveToken(getIntent().getStringExtra("token"));
        if (getIntent().hasExtra("random")) SessionManager.saveRandom(getIntent().getStringExtra("random"));
        TextView title = findViewById(R.id.aeps_title);
        title.setText(getString(R.string.aeps_channel_ekyc_title) + (channelName == null ? "" : ": " + channelName));
        ViewGroup container = findViewById(R.id.aeps_container);
        LayoutInflater.from(this).inflate(R.layout.aeps_channel_ekyc, container, true);
        aadhaarInput = findViewById(R.id.aeps_ekyc_aadhaar);
        findViewById(R.id.aeps_ekyc_send_otp).setOnClickListener(v -> new SendOtpTask(this).run());
    }
}
