package in.lorvitor.app.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.data.ScannerType;
import app.ui.DashboardFragment;
import app.util.ApiClient;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import core.app.aadhar.pay.pid.PidData;
import core.app.aadhar.pay.pid.PidOptionsBuilder;
import core.app.aadhar.pay.pid.PidParser;

import in.lorvitor.app.R;

/**
 * The last step of the Aadhaar Pay eKYC, once the OTP checked out (extra "_aadhar"): the agent picks the
 * fingerprint scanner, the RD service captures the finger and the capture goes to the eKYC. When the eKYC is
 * done the home's Aadhaar Pay flag becomes 1 (the card then opens Aadhaar Pay).
 */
public class EkycScannerTypeActivity extends ServiceHostActivity implements ResponseCallback {

    public String aadhaar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aadhaar = getIntent().getStringExtra("_aadhar");
        if (savedInstanceState == null) ScannerType.pick(this, this::capture);
    }

    /** Asks the RD service for one finger, as the chosen scanner delivers it. */
    final void capture(ScannerType scanner) {
        PidOptionsBuilder options = new PidOptionsBuilder();
        options.fCount = "1";
        options.fType = "2";
        options.format = "0";
        options.timeout = "15000";
        options.env = "P";
        try {
            startActivityForResult(new Intent("in.gov.uidai.rdservice.fp.CAPTURE").putExtra("PID_OPTIONS", options.build()), 1);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.Error_Occurred, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String pidXml = data == null ? null : data.getStringExtra("PID_DATA");
        PidData pid = pidXml == null ? null : new PidParser().parsePidData(pidXml);
        if (pid == null) {
            onError(getString(R.string.PIDB));
        } else if (!"0".equals(pid.errCode)) {
            onError(pid.message);
        } else {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            headers.put("x-data-enc-cred", SessionManager.getEncCred());
            String body = new JSONObject(Map.of("aadhaar", aadhaar, "finger_print", pidXml, "source", "App")).toString();
            ApiClient.request(this, "https://backend.example/api/user-provider-kyc/biometric", 1, body, new HashMap<>(),
                    headers, this);
        }
    }

    /** The eKYC's answer: done, the home's flag and stored action become Done; else why not. */
    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) {
            onError(ResponseParser.getErrorMessage(response));
            return;
        }
        String action = ResponseParser.parseActionString(response);
        SessionManager.editor.putString("KEY_ADHAR_PAY_ACTION_STRING", action).commit();
        if ("Done".equalsIgnoreCase(action.trim())) {
            DashboardFragment.adharPayFlag = 1;
            SessionManager.setAdharPayFlag(1);
        }
        show(ResponseParser.getMessage(response));
    }

    @Override
    public void onError(String message) {
        show(message);
    }

    final void show(String message) {
        new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.Okay, (dialog, which) -> finish()).show();
    }
}
