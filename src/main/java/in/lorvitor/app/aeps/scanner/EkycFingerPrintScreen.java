/*
 * Runs a fingerprint eKYC round for an Aadhaar number through an installed RD service and posts
 * the captured PID XML to a KYC endpoint. onCreate reads the caller's extras and session
 * credentials, sets the PID option defaults and fires the RD service INFO intent with request code
 * 0. onActivityResult then checks the device reply, builds PID options and fires the CAPTURE
 * intent with request code 1. It checks the capture reply and hands it to sendBiometricRequest.
 * Most outcomes, success or failure, end in showStatusDialog, and fields set in onCreate and the
 * code 0 branch (deviceInfo, fingerTypeCode, credentials) are shared state read by the later
 * steps.
 */
package in.lorvitor.app.aeps.scanner;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.common.core.aeps.rdservice.StatusDialogClickListener;
import app.common.core.aeps.rdservice.DeviceInfo;
import app.common.core.aeps.rdservice.PidOptionsBuilder;
import app.common.core.aeps.rdservice.PidData;
import app.common.core.aeps.rdservice.RdServiceInfo;
import app.common.core.aeps.rdservice.PidXmlParser;
import app.aeps.sdk.core.util.JsonParser;
import app.aeps.sdk.core.util.SessionManager;
import app.main.core.data.store.AepsActivationStore;
import app.util.ApiClient;
import app.aeps.util.ApiCallback;

import in.lorvitor.app.aeps.R;

import java.util.HashMap;

import org.json.JSONObject;

public class EkycFingerPrintScreen extends AppCompatActivity {
    public static final int defaultCode = 0;

    public Context context;

    /**
     * infoAction asks the RD service for device status and captureAction for a fingerprint
     * capture. The remaining strings are PID option settings filled in by onCreate.
     */
    public String infoAction = "in.gov.uidai.rdservice.fp.INFO", captureAction = "in.gov.uidai.rdservice.fp.CAPTURE",
            transactionType, fingerTypeCode, formatCode, fingerCount, timeout, poshValue, environment, fType;
    /**
     * Replaced by the parsed DEVICE_INFO in the request code 0 branch, then read again when the
     * capture result arrives.
     */
    public DeviceInfo deviceInfo = new DeviceInfo();
    public RdServiceInfo rdServiceInfo = new RdServiceInfo();
    /**
     * Stays null when the Scanner_Type extra is absent. The switch in onActivityResult then sees
     * the text "null" and keeps the builder's options.
     */
    public Integer scannerType;

    public ProgressBar progressBar;
    public TextView progressText;

    /**
     * Inputs for sendBiometricRequest. aadhaarNumber, channelId and wadh come from intent extras,
     * and the two credentials come from SessionManager in onCreate.
     */
    public String aadhaarNumber = "", authToken = "", encCredential = "", channelId="", wadh="";
    public String source = "App";

    /**
     * Starts every PID setting as an empty string; onCreate overwrites them before the INFO intent
     * goes out.
     */
    public EkycFingerPrintScreen() {
        transactionType = "";
        fingerTypeCode = "";
        formatCode = "";
        fingerCount = "";
        timeout = "";
        environment = "";
        poshValue = "";
        fType = "";
        channelId = "";
        wadh = "";
        source = "App";
    }

    /**
     * Treats null, empty and whitespace-only text alike: "  " trims to length 0 and gives false,
     * while " a " gives true.
     */
    public static Boolean isNonEmpty(String paramString)
    {
        boolean bool = true;
        if ((paramString == null) || (paramString.trim().length() <= 0)) {
            bool = false;
        }
        return Boolean.valueOf(bool);
    }

    /**
     * paramString1 is the message and paramString2 the status kind. Any exception while building
     * or showing the dialog is printed and swallowed, so callers never see a failure from here.
     */
    public final void showStatusDialog(String paramString1, String paramString2) {
        try {

            // Null becomes "" so the string switch below, which would throw a NullPointerException
            // on null, lands in the hidden-icon case.
            if (TextUtils.isEmpty(paramString2))
                paramString2 = "";
            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
            View mView = layoutInflaterAndroid.inflate(R.layout.transaction_status_dialog, null);

            TextView tvDialogTitle = (TextView) mView.findViewById(R.id.tvDialogTitle);
            TextView tvDialogDesc = (TextView) mView.findViewById(R.id.tvDialogDesc);
            ImageView imgStatusIcon = (ImageView) mView.findViewById(R.id.imgStatusIcon);
            FrameLayout flStatus = (FrameLayout) mView.findViewById(R.id.flStatus);
            Button btnHome = (Button) mView.findViewById(R.id.btnHome);
            btnHome.setText(context.getResources().getString(R.string.Okay));

            // Picks the face icon by status kind. Both "" and any unrecognised kind hide the whole
            // icon frame instead.
            switch (paramString2) {

                case "error":
                    imgStatusIcon.setVisibility(View.VISIBLE);
                    imgStatusIcon.setImageResource(R.drawable.ic_sad_face);
                    break;
                case "":
                    flStatus.setVisibility(View.GONE);
                    break;
                case "success":
                    imgStatusIcon.setVisibility(View.VISIBLE);
                    imgStatusIcon.setImageResource(R.drawable.ic_happy_face);
                    break;
                case "warning":
                    imgStatusIcon.setVisibility(View.VISIBLE);
                    imgStatusIcon.setImageResource(R.drawable.ic_warning_face);
                    break;
                default:
                    flStatus.setVisibility(View.GONE);
                    break;

            }

            // Not cancelable, so back presses and outside taps leave it open until the Okay
            // button's listener acts. The context field must already be set by onCreate.
            final AlertDialog alertDialog = new AlertDialog.Builder(context).setView(mView).setCancelable(false).create();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();


            if (TextUtils.isEmpty(""))
                tvDialogTitle.setVisibility(View.GONE);
            else
                tvDialogTitle.setText("");

            // An empty message hides the description line rather than leaving a blank gap.
            if (TextUtils.isEmpty(paramString1))
                tvDialogDesc.setVisibility(View.GONE);
            else
                tvDialogDesc.setText(paramString1);

            btnHome.setOnClickListener(new StatusDialogClickListener(EkycFingerPrintScreen.this, alertDialog));

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Sends the raw PID XML with the Aadhaar number, channel, wadh and source as a JSON body. The
     * request carries the bearer token and the encrypted-credential header, and the reply arrives
     * asynchronously in the ApiCallback. The progress views are shown first and hidden again on
     * every callback path.
     */
    public final void sendBiometricRequest(String fingerPrint) {

        try {

            progressBar.setVisibility(View.VISIBLE);
            progressText.setText(context.getResources().getString(R.string.Payment_processing_msg1));


            String mURL = "https://login.service.example/api/user-provider-kyc/biometric";

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + authToken);
            headers.put("x-data-enc-cred", encCredential);

            // No query or form parameters are used; all data travels in the JSON body.
            HashMap<String, String> params = new HashMap<>();
            JSONObject mRequestBody = new JSONObject();
            mRequestBody.put("aadhaar", aadhaarNumber);
            mRequestBody.put("finger_print", fingerPrint);
            mRequestBody.put("channel_id", channelId);
            mRequestBody.put("wadh", wadh);
            mRequestBody.put("source", source);


            Log.e("FingerPrintScreen", "mURL: " + mURL);

            // Method 1 is a POST request
            ApiClient.send(context, 
                    mURL, 
                    1, 
                    mRequestBody.toString(), 
                    params, 
                    headers, 
                    new ApiCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                Log.e("onSuccessResponse: ", response);
                                progressBar.setVisibility(View.GONE);
                                progressText.setText("");
                                String ResponseMessage = null;

                                // For a response JsonParser treats as a success, action_data is
                                // filled only when service_response_code is 200 and
                                // service_response_data holds an object. Otherwise action_data
                                // stays "" and the success dialog's text is a single space.
                                if (JsonParser.isSuccess(response)) {

                                    String action_data = "";
                                    if (response != null) {
                                        // Parse failures here are only printed; action_data stays
                                        // empty and the success dialog still appears.
                                        try {
                                            JSONObject obj = new JSONObject(response);
                                            int SelectType = 0;
                                            if (obj.has("service_response_code")) {
                                                if (!obj.isNull("service_response_code")) {
                                                    SelectType = obj.getInt("service_response_code");

                                                    if (SelectType == 200) {
                                                        if (obj.has("service_response_data")) {
                                                            if (!obj.isNull("service_response_data")) {
                                                                JSONObject dataObj = obj.getJSONObject("service_response_data");

                                                                // Extract message from the JSONObject
                                                                action_data = dataObj.getString("action_data");
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    if (action_data != null) {
                                        // The AEPS channel is active now: the home derives its AEPS flag again,
                                        // and its status check (DashboardFragment.processAepsStatus) reads this.
                                        if ("2".equals(channelId)) {
                                            // Only channel "2" touches the activation store; a
                                            // null channelId fails equals and skips it.
                                            new AepsActivationStore(context).setActivationFlag(1);
                                            SessionManager.setAepsFlag(-1);
                                        }
                                        ResponseMessage = " " + action_data;
                                        showStatusDialog(ResponseMessage, "success");
                                    }
                                } else {
                                    // A null error message shows no dialog; the progress views
                                    // were already hidden above.
                                    ResponseMessage = JsonParser.getErrorMessage(response);
                                    if (ResponseMessage != null) {
                                        showStatusDialog(ResponseMessage, "error");
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception while handling a reply falls back to the generic
                                // error dialog.
                                showStatusDialog(EkycFingerPrintScreen.this.getResources().getString(R.string.something_wrong), "error");
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            // A null errorMessage leaves no dialog, only the cleared progress
                            // views.
                            Log.e("FingerPrintScreen", "onErrorResponse: " + errorMessage);
                            progressBar.setVisibility(View.GONE);
                            progressText.setText("");
                            if (errorMessage != null) {
                                showStatusDialog(errorMessage, "error");
                            }
                        }
                    });
        } catch (Exception e) {
            // Reached when building the JSON or calling ApiClient.send throws before any callback
            // runs, so the progress views are reset here.
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            progressText.setText("");
            showStatusDialog(EkycFingerPrintScreen.this.getResources().getString(R.string.something_wrong), "error");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try{
            if (data == null) {
                showStatusDialog(getString(R.string.something_wrong), "error");
                return;
            }
            if (requestCode == 0) {
                String dnc = data.getStringExtra("DNC");
                String dnr = data.getStringExtra("DNR");
                String myRDServiceIntentData = data.getStringExtra("DEVICE_INFO");
                String rdServiceData = data.getStringExtra("RD_SERVICE_INFO");
                String strPIDOption = null;
                // DNC is checked before DNR. The presence of either extra stops the flow, whatever
                // its value.
                if (dnc != null) {
                    showStatusDialog(getString(R.string.DNC), "error");
                } else {
                    if (dnr != null) {
                        showStatusDialog(getString(R.string.DNR), "error");
                    } else {
                        // A missing or empty RD_SERVICE_INFO stops with the DIB message before any
                        // parsing.
                        if ((rdServiceData == null) || (rdServiceData.isEmpty())) {
                            showStatusDialog(getString(R.string.DIB), "error");
                        } else {
                            this.rdServiceInfo = new PidXmlParser().parseRdServiceInfo(rdServiceData);
                            // A null parse result ends the flow without any dialog.
                            if (this.rdServiceInfo != null) {
                                // Only a status of Ready, compared without case, continues; any
                                // other status shows the DNR message. A null status throws and is
                                // swallowed by the outer catch.
                                if (this.rdServiceInfo.status.equalsIgnoreCase("Ready")) {
                                    if (isNonEmpty(myRDServiceIntentData)) {
                                        this.deviceInfo = new PidXmlParser().parseDeviceInfo(myRDServiceIntentData);

                                        // The builder's settings are static fields, so they are
                                        // assigned through the class before build() is called on
                                        // the instance.
                                        PidOptionsBuilder pidOptionsBuilder = new PidOptionsBuilder();
                                        PidOptionsBuilder.transactionType = transactionType;
                                        PidOptionsBuilder.fingerTypeCode = fingerTypeCode;
                                        PidOptionsBuilder.formatCode = formatCode;
                                        PidOptionsBuilder.fingerCount = fingerCount;
                                        PidOptionsBuilder.timeout = timeout;
                                        PidOptionsBuilder.poshValue = poshValue;
                                        PidOptionsBuilder.environment = environment;
                                        strPIDOption = pidOptionsBuilder.build();

                                        // Scanner types 5 and 8, and 2, 4, 6, 7 and 9, replace the
                                        // built options with the same fixed PidOptions string,
                                        // which takes only fType from fingerTypeCode. Any other
                                        // value, including null, keeps the builder's output.
                                        switch (String.valueOf(scannerType)) {
                                            case "8", "5" -> {
                                                PidOptionsBuilder.fingerCount = "UNKNOWN";

                                                strPIDOption = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType='" + fingerTypeCode + "' iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" posh=\"UNKNOWN\"  /></PidOptions>";
                                            }
                                            case "2", "4", "6", "7", "9" -> {
                                                strPIDOption = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType='" + fingerTypeCode + "' iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" posh=\"UNKNOWN\"  /></PidOptions>";
                                            }
                                        }

                                        // The CAPTURE intent goes out only with non-empty options,
                                        // and its reply returns here as request code 1. If no app
                                        // handles it, the outer catch prints the exception and
                                        // nothing is shown.
                                        if ((strPIDOption != null) && (!strPIDOption.isEmpty())) {
                                            Intent intent = new Intent();
                                            intent.setAction(captureAction);
                                            intent.putExtra("PID_OPTIONS", strPIDOption);
                                            startActivityForResult(intent, 1);
                                        }
                                    } else {
                                        showStatusDialog(getString(R.string.DIN), "error");
                                    }
                                } else {
                                    showStatusDialog(getString(R.string.DNR), "error");
                                }
                            }

                        }
                    }
                }

            } else if (requestCode == 1) {
                // PID_DATA must be non-blank, must parse to a PidData, and must carry data, hmac
                // and session key values before anything is sent.
                String pidDataXmlData = data.getStringExtra("PID_DATA");
                if (isNonEmpty(pidDataXmlData))
                {
                    final PidData pidData = new PidXmlParser().parsePidData(pidDataXmlData);
                    if (pidData != null) {
                        String dataValue = pidData.dataValue;
                        String hmacVal = pidData.hmac;
                        String skeyVal = pidData.sessionKey;

                        if ((isNonEmpty(dataValue)) && (isNonEmpty(hmacVal)) && (isNonEmpty(skeyVal))) {
                            // Update device info
                            if (this.deviceInfo != null) {
                                String dc = this.deviceInfo.dc;
                                if (isNonEmpty(dc)) {
                                    pidData.dc = dc;
                                }
                                String dpId = this.deviceInfo.dpId;
                                if (isNonEmpty(dpId)) {
                                    pidData.dpId = dpId;
                                }
                                String rdsId = this.deviceInfo.rdsId;
                                if (isNonEmpty(rdsId)) {
                                    pidData.rdsId = rdsId;
                                }
                                String rdsVer = this.deviceInfo.rdsVer;
                                if (isNonEmpty(rdsVer)) {
                                    pidData.rdsVer = rdsVer;
                                }
                                String mi = this.deviceInfo.mi;
                                if (isNonEmpty(mi)) {
                                    pidData.mi = mi;
                                }
                                String mc = this.deviceInfo.mc;
                                if (isNonEmpty(mc)) {
                                    pidData.mc = mc;
                                }
                                sendBiometricRequest(pidDataXmlData);
                            }
                        } else {
                            // The device's errCode becomes the dialog message; a null or empty one
                            // leaves the description hidden.
                            showStatusDialog(pidData.errCode, "error");
                        }
                    } else {
                        showStatusDialog(getString(R.string.PIDP), "error");
                    }
                } else {
                    showStatusDialog(getString(R.string.PIDB), "error");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.activity_finger_print_screen);

        context = this;

        Intent i = getIntent();
        try {
            if (i.hasExtra("Scanner_Type")) {
                scannerType = Integer.parseInt(i.getStringExtra("Scanner_Type"));
            }
            if (i.hasExtra("_aadhar")) {
                aadhaarNumber = i.getStringExtra("_aadhar");
            }
            channelId = i.getStringExtra("stringChannelId");
            wadh = i.getStringExtra("strWadh");
            fType = i.getStringExtra("FType");
            String strToken = i.getStringExtra("token");
            String strRandom = i.getStringExtra("random");
            SessionManager sessionManager = new SessionManager(context);
            sessionManager.setToken(strToken);
            sessionManager.setRandom(strRandom);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Read outside the try so the credentials still load when extras parsing failed.
        SessionManager sessionManager = new SessionManager(context);
        authToken = sessionManager.getAuthToken();
        encCredential = sessionManager.getEncKey();


        progressBar = findViewById(R.id.pbProgress);
        progressText = findViewById(R.id.tvProgressText);

        String authenticatorCode = getString(R.string.EncKey);
        String vectorKey = getString(R.string.VectorKey);
        // PID defaults for the builder: transaction type 1, one finger, format 0, a 15000 timeout
        // and environment P. The finger type comes from the FType extra.
        transactionType = "1";
        fingerTypeCode = fType;
        formatCode = "0";
        fingerCount = "1";
        timeout = "15000";
        environment = "P";
        poshValue = "";
        // Starts the flow. With no app handling the INFO action, a toast shows and the screen
        // closes.
        try {
            Intent intent = new Intent();
            intent.setAction(infoAction);
            startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException mActivityNotFoundException) {
            Toast.makeText(context,  context.getResources().getString(R.string.Error_Occurred), Toast.LENGTH_SHORT).show();
            finish();
        }

    }
}
