/*
 * Runs an Aadhaar fingerprint eKYC capture through an external RD service app and posts the
 * captured PID XML to a backend. onCreate reads the intent extras, stores the session token and
 * random value, loads the credentials and capture defaults, then launches the RD service INFO
 * action with request code 0. onActivityResult checks that the device is ready, builds the PID
 * options and launches the CAPTURE action with request code 1. When the capture result comes back,
 * sendBiometricRequest POSTs the PID data with bearer headers. Most outcomes end in
 * showStatusDialog. The fields filled in onCreate (context, progress views, tokens, capture
 * options) are used by every later step, so onCreate must run first.
 */
package in.lorvitor.app.paymentacceptance.scanner;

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

import app.aeps.util.ApiCallback;
import app.util.ApiClient;
import app.util.AuthSession;
import app.util.ResponseParser;
import app.common.core.ekyc.rdservice.DeviceInfo;
import app.common.core.ekyc.rdservice.DialogButtonListener;
import app.common.core.ekyc.rdservice.PidData;
import app.common.core.ekyc.rdservice.PidOptionsBuilder;
import app.common.core.ekyc.rdservice.PidXmlParser;
import app.common.core.ekyc.rdservice.RdServiceInfo;

import in.lorvitor.app.paymentacceptance.R;

import app.util.AppUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Activity that drives the two-step RD service exchange (info, then capture) and reports each
 * result in a status dialog.
 */
public class EkycFingerPrintScreen extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; showStatusDialog and sendBiometricRequest read resources
     * through it, so calling either before onCreate would throw inside their try blocks.
     */
    public Context context;

    /**
     * Shown while the biometric request is in flight and hidden again in every callback and
     * failure path of sendBiometricRequest.
     */
    public ProgressBar progressBar;
    public TextView progressText;

    /**
     * Intent actions of the RD service: INFO is answered under request code 0 and CAPTURE under
     * request code 1 in onActivityResult.
     */
    public String infoAction;
    public String captureAction;
    /**
     * PID option values handed to PidOptionsBuilder; onCreate overwrites the constructor's empty
     * strings with single-finger, 15000 ms, env P settings.
     */
    public String fingerCount;
    public String fingerType;
    public String irisCount;
    public String captureFormat;
    public String captureTimeout;
    public String captureEnv;
    public String extraOptions;

    /**
     * Replaced by the parsed DEVICE_INFO once the RD service reports Ready; its non-blank fields
     * are later copied onto the parsed PID data.
     */
    public DeviceInfo deviceInfo;
    public RdServiceInfo rdServiceInfo;

    /**
     * Filled from intent extras and the session in onCreate, then sent as the request body and
     * headers by sendBiometricRequest.
     */
    public String aadhaarNumber = "";
    public String authToken = "";
    public String encCredential = "";

    /**
     * Nullable; stays null when the Scanner_Type extra is missing, which later becomes the text
     * "null" and matches no override case.
     */
    public Integer scannerType;
    public String channelId = "";
    public String wadh = "";
    /**
     * Always sent as the source value of the biometric request body.
     */
    public String source = "App";


    /**
     * Assigned once, to 0, by the static initializer at the end of the class.
     */
    public static final int defaultErrorCode;

    /**
     * Sets the RD service action names and blank defaults before the framework calls onCreate,
     * which then replaces most of these values.
     */
    public EkycFingerPrintScreen() {
        this.infoAction = "in.gov.uidai.rdservice.fp.INFO";
        this.captureAction = "in.gov.uidai.rdservice.fp.CAPTURE";
        this.fingerCount = "";
        this.fingerType = "";
        this.irisCount = "";
        this.captureFormat = "";
        this.captureTimeout = "";
        this.captureEnv = "";
        this.extraOptions = "";
        this.deviceInfo = new DeviceInfo();
        this.rdServiceInfo = new RdServiceInfo();
        this.aadhaarNumber = "";
        this.authToken = "";
        this.encCredential = "";
        this.channelId = "";
        this.wadh = "";
        this.source = "App";
        this.intentFingerType = "";
    }


    /**
     * Whitespace-only text counts as blank: for example "  " trims to length 0 and returns false,
     * as does null.
     */
    public static Boolean isNotBlank(final String s) {
        return (s != null) && s.trim().length() > 0;
    }

    /**
     * Builds a non-cancelable dialog from the transaction_status_dialog layout; status "error",
     * "warning" or "success" picks the face icon, and null, empty or any other status hides the
     * whole icon frame. Any exception is only printed, so a failure here shows nothing.
     */
    public final void showStatusDialog(String msg, String status) {
        try {
            if (TextUtils.isEmpty(status)) {
                status = "";
            }

            LayoutInflater inflater = LayoutInflater.from(this);

            View rootView = inflater.inflate(R.layout.transaction_status_dialog, null);
            TextView dialogTitle = rootView.findViewById(R.id.tvDialogTitle);
            TextView dialogDesc = rootView.findViewById(R.id.tvDialogDesc);
            ImageView imgStatusIcon = rootView.findViewById(R.id.imgStatusIcon);
            FrameLayout flStatus = rootView.findViewById(R.id.flStatus);
            Button btnHome = rootView.findViewById(R.id.btnHome);
            btnHome.setText(context.getResources().getString(R.string.Okay));
            switch (status) {
                case "error":
                    imgStatusIcon.setVisibility(View.VISIBLE);
                    imgStatusIcon.setImageResource(R.drawable.ic_sad_face);
                    break;
                case "warning":
                    imgStatusIcon.setVisibility(View.VISIBLE);
                    imgStatusIcon.setImageResource(R.drawable.ic_warning_face);
                    break;
                case "success":
                    imgStatusIcon.setVisibility(View.VISIBLE);
                    imgStatusIcon.setImageResource(R.drawable.ic_happy_face);
                    break;
                case "":
                default:
                    flStatus.setVisibility(View.GONE);
                    break;
            }

            // Because setCancelable(false) is set, back and outside taps do nothing; the dialog
            // closes only through the DialogButtonListener attached to btnHome.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setView(rootView);
            alertDialogBuilder.setCancelable(false);
            final AlertDialog alertDialog = alertDialogBuilder.create();
            // getWindow is only available after create(), so the transparent background is applied
            // between create() and show(), letting the layout's own background show.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();


            if (!TextUtils.isEmpty("")) {
                dialogTitle.setText("");
            } else {
                dialogTitle.setVisibility(View.GONE);
            }

            // An empty or null message hides the description view instead of showing a blank line.
            if (!TextUtils.isEmpty(msg)) {
                dialogDesc.setText(msg);
            } else {
                dialogDesc.setVisibility(View.GONE);
            }

            btnHome.setOnClickListener(new DialogButtonListener(this, alertDialog));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress text, sends the PID XML with the Aadhaar number, channel id, wadh and
     * source as a JSON POST, and turns the reply into a success or error dialog. The progress view
     * is hidden again in both callbacks and in the outer catch.
     */
    public final void sendBiometricRequest(String piddata) {
        try {

            progressBar.setVisibility(View.VISIBLE);
            progressText.setText(context.getResources().getString(R.string.Payment_processing_msg1));

            HashMap<String, String> mMapHeaders = new HashMap<>();
            // Both header values come from AuthSession in onCreate, so they reflect what was
            // stored from the token and random extras.
            mMapHeaders.put("Authorization", "Bearer " + authToken);
            mMapHeaders.put("x-data-enc-cred", encCredential);

            HashMap<String, String> mMapParams = new HashMap<>();

            String mURL = "https://login.payments.example/api/user-provider-kyc/biometric";

            JSONObject requestObject = new JSONObject();
            requestObject.put("aadhaar", aadhaarNumber);
            requestObject.put("finger_print", piddata);
            // org.json removes a key when put is given a null value, so a missing stringChannelId
            // or strWadh extra drops channel_id or wadh from the body.
            requestObject.put("channel_id", channelId);
            requestObject.put("wadh", wadh);
            requestObject.put("source", source);

            Log.e("FingerPrintScreen", "mURL: " + mURL);

            // method 1 = POST
            ApiClient.RequestApi(context, mURL, 1, requestObject.toString(), mMapParams, mMapHeaders, new ApiCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        Log.e("onSuccessResponse: ", response);
                        progressBar.setVisibility(View.GONE);
                        progressText.setText("");


                        // Even when ResponseParser reports success, the message is taken only when
                        // service_response_code is 200 and service_response_data is present and
                        // non-null; otherwise, or if parsing throws, message stays "" and the
                        // dialog shows just a space.
                        if (ResponseParser.isSuccess(response)) {
                            String message = "";

                            if (response != null) {
                                try {
                                    JSONObject objSuccessModel = new JSONObject(response);
                                    if (objSuccessModel.has("service_response_code")&&!objSuccessModel.isNull("service_response_code")&&objSuccessModel.getInt("service_response_code")==200&&objSuccessModel.has("service_response_data")&&!objSuccessModel.isNull("service_response_data")) {
                                        message = objSuccessModel.getJSONObject("service_response_data").getString("action_data");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // message starts as "" and getString never yields null, so this branch
                            // runs on every success reply and clears the saved QR state.
                            if (message != null) {
                                // The channel is active now: the home fetches its channel users again.
                                app.util.SessionManager.setQrFlag(-1);
                                android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().remove("QR_USER").apply();
                                showStatusDialog(" " + message, "success");
                            }

                        } else {
                            // A null server message leaves the screen without any dialog, only the
                            // hidden progress view.
                            String serverMsg = ResponseParser.getErrorMessage(response);
                            if (serverMsg != null) {
                                showStatusDialog(serverMsg, "error");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while handling a success reply, including one thrown
                        // inside showStatusDialog's callers, falls back to the generic
                        // something_wrong message.
                        showStatusDialog(EkycFingerPrintScreen.this.getResources().getString(R.string.something_wrong), "error");
                    }
                }

                @Override
                public void onError(String error) {
                    AppUtils.logMessage("onErrorResponse: ", error, "FingerPrintScreen");
                    progressBar.setVisibility(View.GONE);
                    progressText.setText("");

                    // A null error string hides the progress view but shows no dialog.
                    if (error != null) {
                        showStatusDialog(error, "error");
                    }
                }
            });


        } catch (Exception e) {
            // Reached if building the JSON or starting the request throws synchronously; it undoes
            // the progress state itself because no callback will run.
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            progressText.setText("");
            showStatusDialog(EkycFingerPrintScreen.this.getResources().getString(R.string.something_wrong), "error");

        }
    }

    /**
     * Raw FType extra; onCreate copies it into fingerType, which both the builder and the fixed
     * PID option strings use.
     */
    public String intentFingerType;

    // Request 0 returns the RD service info, request 1 the captured PID data.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; the branches rely only on which extras the returned intent
        // carries.
        super.onActivityResult(requestCode, resultCode, data);


        try {
            // A cancelled or empty return with no intent shows the generic error for either
            // request code.
            if (data == null) {
                showStatusDialog(getString(R.string.something_wrong), "error");
                return;
            }
            // Info result: DNC, then DNR, take priority. Next, a non-empty RD_SERVICE_INFO must
            // parse with status Ready (case-insensitive), and DEVICE_INFO must be non-blank,
            // before the capture intent is launched. A missing RD_SERVICE_INFO gives DIB, a
            // non-Ready status DNR, and a blank DEVICE_INFO DIN.
            if (requestCode == 0) {
                String ErrDNC;
                String ErrDNR;
                String devInfo;
                String rdInfo;
                ErrDNC = data.getStringExtra("DNC");
                ErrDNR = data.getStringExtra("DNR");
                devInfo = data.getStringExtra("DEVICE_INFO");
                rdInfo = data.getStringExtra("RD_SERVICE_INFO");

                if (ErrDNC != null) {
                    showStatusDialog(getString(R.string.DNC), "error");
                } else if (ErrDNR != null) {
                    showStatusDialog(getString(R.string.DNR), "error");
                } else if (rdInfo != null && (!rdInfo.isEmpty()) == true) {
                    this.rdServiceInfo = new PidXmlParser().parseRdServiceInfo(rdInfo);

                    // If the parser returns null, this branch ends without any dialog.
                    if (this.rdServiceInfo != null) {

                        if (this.rdServiceInfo.status.equalsIgnoreCase("Ready")) {

                            if (isNotBlank(devInfo))
                            {
                                this.deviceInfo = new PidXmlParser().parseDeviceInfo(devInfo);

                                PidOptionsBuilder piddata = new PidOptionsBuilder();
                                // These are static fields of PidOptionsBuilder, so the values are
                                // shared by every builder instance rather than held by piddata.
                                PidOptionsBuilder.fingerCount = fingerCount;
                                PidOptionsBuilder.fingerType = fingerType;
                                PidOptionsBuilder.irisCount = irisCount;
                                PidOptionsBuilder.captureFormat = captureFormat;
                                PidOptionsBuilder.captureTimeout = captureTimeout;
                                PidOptionsBuilder.extraOptions = extraOptions;
                                PidOptionsBuilder.captureEnv = captureEnv;

                                String pidOpt = piddata.build();
                                // scannerType 3 becomes "3", matches no case and keeps the
                                // builder's XML; 2, 4, 5, 6, 7, 8 and 9 replace it with a fixed
                                // single-finger string in which only fType comes from this class,
                                // while format, timeout, env and wadh are written into the string.
                                String mdeviceType = String.valueOf(scannerType);
                                if ((isNotBlank(mdeviceType)) == true) {
                                    if (mdeviceType.equalsIgnoreCase("2")) {
                                        pidOpt = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType='"+fingerType+"' iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" posh=\"UNKNOWN\"  /></PidOptions>";
                                    } else if (mdeviceType.equalsIgnoreCase("4")) {
                                        pidOpt = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType='"+fingerType+"' iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" posh=\"UNKNOWN\"  /></PidOptions>";
                                    } else if (mdeviceType.equalsIgnoreCase("5") || mdeviceType.equalsIgnoreCase("8")) {
                                        PidOptionsBuilder.captureFormat = "UNKNOWN";
                                        pidOpt = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType='"+fingerType+"' iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" posh=\"UNKNOWN\"  /></PidOptions>";
                                    } else if (mdeviceType.equalsIgnoreCase("6")) {
                                        pidOpt = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType='"+fingerType+"' iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" posh=\"UNKNOWN\"  /></PidOptions>";
                                    } else if (mdeviceType.equalsIgnoreCase("7")) {
                                        pidOpt = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType='"+fingerType+"' iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" posh=\"UNKNOWN\"  /></PidOptions>";
                                    } else if (mdeviceType.equalsIgnoreCase("9")) {
                                        pidOpt = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType='"+fingerType+"' iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" posh=\"UNKNOWN\"  /></PidOptions>";
                                    }
                                }

                                // Only a non-empty option string starts the CAPTURE action; its
                                // result returns here with request code 1.
                                if (pidOpt != null && (!pidOpt.isEmpty()) == true) {
                                    Intent intent = new Intent();
                                    intent.setAction(this.captureAction);
                                    intent.putExtra("PID_OPTIONS", pidOpt);

                                    startActivityForResult(intent, 1);
                                }
                            }
                            else
                            {
                                showStatusDialog(getString(R.string.DIN), "error");
                            }

                        } else {
                            showStatusDialog(getString(R.string.DNR), "error");
                        }
                    }

                } else {
                    showStatusDialog(getString(R.string.DIB), "error");
                }
            } else if (requestCode == 1) {
                String strError;
                String pidData;
                pidData = data.getStringExtra("PID_DATA");
                Boolean blnPidData = isNotBlank(pidData);
                if ((blnPidData == true)) {
                    PidData pidData8 = new PidXmlParser().parsePidData(pidData);
                    if (pidData8 != null) {
                        String nmPoints = pidData8.errorCode;
                        String sessionKey = pidData8.errorInfo;
                        String hmac = pidData8.timestamp;
                        // The capture counts as good only when errorCode, errorInfo and timestamp
                        // are all non-blank; otherwise the parsed errorMessage is shown.
                        if (isNotBlank(nmPoints) && isNotBlank(sessionKey) && isNotBlank(hmac)) {
                            // The device details override the parsed values only where they are
                            // non-blank. If deviceInfo is null, nothing is sent and no dialog
                            // appears.
                            if (this.deviceInfo != null) {
                                String deviceCode = this.deviceInfo.deviceCode;
                                if (isNotBlank(deviceCode)) {
                                    pidData8.deviceCode = deviceCode;
                                }

                                String deviceId = this.deviceInfo.deviceId;
                                if (isNotBlank(deviceId)) {
                                    pidData8.deviceId = deviceId;
                                }

                                String modelId = this.deviceInfo.modelId;
                                if (isNotBlank(modelId)) {
                                    pidData8.modelId = modelId;
                                }

                                String serialNumber = this.deviceInfo.serialNumber;
                                if (isNotBlank(serialNumber)) {
                                    pidData8.serialNumber = serialNumber;
                                }

                                String manufacturer = this.deviceInfo.manufacturer;
                                if (isNotBlank(manufacturer)) {
                                    pidData8.manufacturer = manufacturer;
                                }

                                String deviceType = this.deviceInfo.deviceType;
                                if (isNotBlank(deviceType)) {
                                    pidData8.deviceType = deviceType;
                                }

                                // The string passed on is the PID_DATA text as received from the
                                // RD service.
                                sendBiometricRequest(pidData);
                            }
                        } else {
                            strError = pidData8.errorMessage;
                            showStatusDialog(strError, "error");
                        }
                    } else {
                        showStatusDialog(getString(R.string.PIDP), "error");
                    }
                } else {
                    showStatusDialog(getString(R.string.PIDB), "error");
                }
            }
        } catch (Exception e) {
            // Exceptions anywhere in either branch are only printed, leaving the activity open
            // with no dialog.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_print_screen);
        // Must be set before anything that shows a dialog or toast, since those read resources
        // through context.
        context = this;

        Intent mainIntent = getIntent();

        try {
            if (mainIntent.hasExtra("Scanner_Type")) {
                // A non-numeric Scanner_Type throws NumberFormatException here, which skips every
                // remaining extra in this try block, so the Aadhaar number, channel id, wadh,
                // finger type and session token keep their earlier values.
                scannerType = Integer.parseInt(mainIntent.getStringExtra("Scanner_Type"));
            }

            if (mainIntent.hasExtra("_aadhar")) {
                aadhaarNumber = mainIntent.getStringExtra("_aadhar");
            }

            channelId = mainIntent.getStringExtra("stringChannelId");
            wadh = mainIntent.getStringExtra("strWadh");
            intentFingerType = mainIntent.getStringExtra("FType");

            String token = mainIntent.getStringExtra("token");
            String random = mainIntent.getStringExtra("random");

            // The token and random values are written to the session here, before the separate
            // session object below reads the auth token and encrypted credential back.
            AuthSession session = new AuthSession(this.context);
            session.setToken(token);
            session.setRandom(random);

        } catch (Exception e) {
            e.printStackTrace();
        }

        AuthSession session = new AuthSession(this.context);
        authToken = session.getAuthToken();
        encCredential = session.getEncCredential();

        progressBar = findViewById(R.id.pbProgress);

        progressText = findViewById(R.id.tvProgressText);

        this.getString(R.string.EncKey);
        this.getString(R.string.VectorKey);

        // Fixed capture settings used by the builder: one finger, no iris, format 1, 15000 ms
        // timeout, env P.
        this.fingerCount = "1";
        this.fingerType = intentFingerType;
        this.irisCount = "0";
        this.captureFormat = "1";
        this.captureTimeout = "15000";
        this.captureEnv = "P";
        this.extraOptions = "";

        // Starts the exchange with request code 0. If no installed app handles the INFO action, a
        // toast is shown and the activity closes.
        try {
            Intent infoIntent = new Intent();
            infoIntent.setAction(this.infoAction);
            startActivityForResult(infoIntent, 0);
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(context, context.getResources().getString(R.string.Error_Occurred), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    static {
        // The only assignment of defaultErrorCode.
        defaultErrorCode = 0;
    }
}
