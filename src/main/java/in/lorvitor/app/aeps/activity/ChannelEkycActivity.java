package in.lorvitor.app.aeps.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import in.lorvitor.app.aeps.R;

/**
 * eKYC of one AEPS channel (extras resendOtpFlag, channelId, channelName): the agent's Aadhaar,
 * an OTP, then a fingerprint; afterwards the channel reads activated.
 */
public class ChannelEkycActivity extends AppCompatActivity {

    public Context context;
    public EditText aadhaarInput;
    public String channelId, channelName, resendOtpFlag;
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
        setTitle(R.string.aeps_channel_ekyc_title);
    }
}
