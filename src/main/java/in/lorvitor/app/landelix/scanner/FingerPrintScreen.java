/*
 * Runs one fingerprint-authenticated payment. onCreate reads the customer and payment details from
 * the launching intent and the credentials from SessionStore, then asks an RD service app for
 * device information. onActivityResult handles two round trips, told apart by request code. Code 0
 * checks the device reply and, when the service reports Ready, builds PID options and starts the
 * capture; some scanner types replace those options with a fixed XML string. Code 1 checks the
 * captured PID data and passes its XML to initiatePayment, which posts the payment and shows a
 * transaction details sheet or a status dialog.
 */
package in.lorvitor.app.landelix.scanner;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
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

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.AlertDialog;

import core.app.aadhar.pay.model.AepsTransaction;
import app.aeps.transactions.TransactionDetailsSheet;
import core.app.aadhar.pay.pid.DeviceInfo;
import core.app.aadhar.pay.pid.DialogDismissListener;
import core.app.aadhar.pay.pid.PidData;
import core.app.aadhar.pay.pid.PidOptionsBuilder;
import core.app.aadhar.pay.pid.PidParser;
import core.app.aadhar.pay.pid.RdServiceInfo;
import app.util.ApiClient;
import app.util.ResponseCallback;
import core.app.aadhar.pay.network.ResponseParser;
import app.landelix.util.SessionStore;

import in.lorvitor.app.landelix.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public fields hold state shared across the separate callbacks: onCreate fills them, the
 * code-0 result stores deviceInfo, and the code-1 result and the network callback read them back.
 */
public class FingerPrintScreen extends AppCompatActivity
{

    /**
     * Set to this activity in onCreate. It is used for resources and is cast back to
     * AppCompatActivity to reach the fragment manager in onSuccess.
     */
    public Context context;

    public static final int defaultErrorCode = 0;
    /**
     * Implicit intent actions. Whichever installed app answers them serves as the RD service for
     * both the info request and the capture.
     */
    public String infoAction = "in.gov.uidai.rdservice.fp.INFO";
    public String captureAction = "in.gov.uidai.rdservice.fp.CAPTURE";
    /**
     * Capture settings that onCreate assigns and the default path copies into PidOptionsBuilder;
     * until then they are empty.
     */
    public String fingerCount = "";
    public String fingerType = "";
    public String format = "";
    public String fingerPosition = "";
    public String timeout = "";
    public String environment = "";
    public String otp = "";
    /**
     * Replaced with the parsed device info in the request-code-0 path and read again in the code-1
     * path, so it carries device data between the two results.
     */
    public DeviceInfo deviceInfo = new DeviceInfo();
    public RdServiceInfo rdServiceInfo = new RdServiceInfo();
    /**
     * onCreate resets this to "2" and copies it into fingerType, which every per-scanner options
     * string splices in as the fType value.
     */
    public String defaultFingerType = "2";


    /**
     * Payment inputs taken from intent extras in onCreate and read by initiatePayment when it
     * builds the request body.
     */
    public String mobile;
    public Integer scannerType;
    public String aadharNumber;
    public String amount;
    public String bankId;
    public String bankName;
    public String remark;
    /**
     * Read from the session once in onCreate and sent as the Authorization and x-data-enc-cred
     * headers on the payment request.
     */
    public String authToken, encCredential;
    /**
     * Shown while the payment request is in flight; both the success and error callbacks hide them
     * again.
     */
    public TextView progressText;
    public ProgressBar progressBar;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_print_screen);
        context = this;

        Intent intent = getIntent();

        progressBar = (ProgressBar) findViewById(R.id.pbProgress);
        progressText = (TextView) findViewById(R.id.tvProgressText);


        // The extra keys here must match what the launching screen puts in; a missing string extra
        // comes back as null.
        aadharNumber = intent.getStringExtra("aadhar_number");
        mobile = intent.getStringExtra("mobile");
        // A missing or non-numeric Scanner_Type extra makes parseInt throw NumberFormatException,
        // so the activity fails before the RD info request is sent.
        scannerType = Integer.parseInt(intent.getStringExtra("Scanner_Type"));
        amount = intent.getStringExtra("amount");
        bankId = intent.getStringExtra("bank_id");
        bankName = intent.getStringExtra("bank_name");
        remark = intent.getStringExtra("Remark");


        defaultFingerType = "2";


        SessionStore sessionStore = new SessionStore(context);
        authToken = sessionStore.getAuthToken();
        encCredential = sessionStore.getEncCredential();
        getString(R.string.EncKey);
        getString(R.string.VectorKey);

        // These values only reach the capture through the builder path. Scanner types with their
        // own options string replace all of them except fingerType.
        fingerCount = "1";
        fingerType = defaultFingerType;
        format = "0";
        fingerPosition = "1";
        timeout = "15000";
        environment = "P";
        otp = "";


        try
        {
            // ask the RD service for device info first; the result arrives with request code 0
            Intent info = new Intent();
            info.setAction(infoAction);
            startActivityForResult(info, 0);
        } catch (ActivityNotFoundException ex)
        {
            Toast.makeText(context, context.getResources().getString(R.string.Error_Occurred), Toast.LENGTH_SHORT).show();
            finish();

        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        try
        {
            // A result with no intent, for either request code, gets only the generic error
            // dialog.
            if (data == null)
            {
                showStatusDialog(getString(R.string.something_wrong), "error");
                return;
            }

            if (requestCode == 0)
            {
                String DNCXml = data.getStringExtra("DNC");
                String DNRXml = data.getStringExtra("DNR");
                String deviceInfoXml = data.getStringExtra("DEVICE_INFO");
                String RDInfoXml = data.getStringExtra("RD_SERVICE_INFO");

                // DNC and DNR are checked before anything else. Any non-null value, even an empty
                // one, stops the flow with its dialog.
                if (DNCXml != null)
                {
                    showStatusDialog(getString(R.string.DNC), "error");
                    return;
                }


                if (DNRXml != null)
                {
                    showStatusDialog(getString(R.string.DNR), "error");
                    return;
                }


                // A missing or empty RD_SERVICE_INFO shows the DIB dialog. If the parser returns
                // null, control reaches the end of the method with no dialog.
                if (RDInfoXml != null && !RDInfoXml.isEmpty())
                {
                    PidParser parser = new PidParser();
                    rdServiceInfo = parser.parseRdServiceInfo(RDInfoXml);

                    if (rdServiceInfo != null)
                    {
                        // Only a status of Ready, in any letter case, leads to a capture; any
                        // other status shows the DNR dialog.
                        if (rdServiceInfo.status.equalsIgnoreCase("Ready"))
                        {
                            // Device info must contain a non-whitespace character, because
                            // isNonEmpty treats blank text as missing.
                            boolean validateDeviceInfo = isNonEmpty(deviceInfoXml);
                            if (validateDeviceInfo == false)
                            {
                                showStatusDialog(getString(R.string.DIN), "error");

                                return;
                            }

                            PidParser pidObj = new PidParser();
                            // Kept in the field so the later capture result can copy its values
                            // onto the parsed PID data.
                            deviceInfo = pidObj.parseDeviceInfo(deviceInfoXml);
                            PidOptionsBuilder pidOptionsBuilder = new PidOptionsBuilder();
                            pidOptionsBuilder.fCount = fingerCount;
                            pidOptionsBuilder.fType = fingerType;
                            pidOptionsBuilder.format = format;
                            pidOptionsBuilder.posh = fingerPosition;
                            pidOptionsBuilder.timeout = timeout;
                            pidOptionsBuilder.otp = otp;
                            pidOptionsBuilder.env = environment;

                            // This builder output is used unchanged for any scanner type that
                            // matches no branch below, for example 1 or 3.
                            String pidOptions = pidOptionsBuilder.build();

                           // The Integer from onCreate becomes text such as "2", which the
                           // branches below compare against.
                           String deviceType = String.valueOf(scannerType);

                            // some scanner types need their own PID options
                            Boolean intDeviceType = isNonEmpty(deviceType);
                            if (intDeviceType)
                            {
                                if (deviceType.equalsIgnoreCase("2"))
                                {
                                    // Each branch replaces the whole options string. fType is
                                    // quoted with single quotes around fingerType, so a fingerType
                                    // of "2" yields fType='2'.
                                    pidOptions = "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType='" +
                                            fingerType + "' format=\"0\" timeout=\"10000\" pidVer=\"2.0\" posh=\"LEFT_THUMB\"  /></PidOptions>";
                                } else if (deviceType.equalsIgnoreCase("4"))
                                {
                                    pidOptions = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType='" +
                                            fingerType + "' iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" posh=\"UNKNOWN\"  /></PidOptions>";

                                } else if (deviceType.equalsIgnoreCase("5") || deviceType.equalsIgnoreCase("8"))
                                {
                                    PidOptionsBuilder.posh = "UNKNOWN";
                                    pidOptions = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType='" +
                                            fingerType + "' iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"200\" wadh=\"\" posh=\"UNKNOWN\" /><Demo></Demo>" +
                                            "<CustOpts><Param name=\"\" value=\"\" /></CustOpts></PidOptions>";

                                } else if (deviceType.equalsIgnoreCase("6"))
                                {
                                    pidOptions =
                                            "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
                                                    "<PidOptions><Opts fCount=\"1\" fType='" +
                                                    fingerType + "' iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"0\" pidVer=\"2.0\"" +
                                                    " timeout=\"20000\" otp=\"\" env=\"P\" wadh=\"\" posh=\"UNKNOWN\"/><Demo/>" +
                                                    "<CustOpts><Param name=\"\" value=\"\"/></CustOpts></PidOptions>";

                                } else if (deviceType.equalsIgnoreCase("7"))
                                {
                                    pidOptions =
                                            "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
                                                    "<PidOptions ver =\"1.0\"><Opts env=\"P\" fCount=\"1\" fType='" +
                                                    fingerType + "' iCount=\"1\" iType=\"0\" pCount=\"1\" pType=\"0\" format=\"0\" pidVer=\"2.0\" " +
                                                    "timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\"/><Demo></Demo>" +
                                                    "<CustOpts><Param name=\"\" value=\"\"/> <Param name=\"Connection\" value=\"Y\"/></CustOpts></PidOptions>";

                                } else if (deviceType.equalsIgnoreCase("9"))
                                {
                                    pidOptions = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
                                            "<PidOptions ver =\"1.0\"><Opts env=\"P\" fCount=\"1\" fType='" +
                                            fingerType + "' format=\"0\" pidVer=\"2.0\"/><Demo></Demo><CustOpts></CustOpts></PidOptions>";

                                }


                            }


                            // The capture only starts when options text exists; either way the
                            // method returns here, so the later checks do not run.
                            if (pidOptions != null && !pidOptions.isEmpty())
                            {
                                // start the fingerprint capture; the result arrives with request code 1
                                Intent intent = new Intent();
                                intent.setAction(captureAction);
                                intent.putExtra("PID_OPTIONS", pidOptions);
                                // The capture reply comes back to this method with request code 1
                                // and is handled in the branch below.
                                startActivityForResult(intent, 1);
                            }

                            return;


                        } else
                        {
                            // A parsed RD info whose status is not Ready ends the flow here.
                            showStatusDialog(getString(R.string.DNR), "error");

                            return;
                        }
                    }
                } else
                {
                    showStatusDialog(getString(R.string.DIB), "error");

                    return;
                }
            } else if (requestCode == 1)
            {
                // The capture reply must carry non-blank PID_DATA; otherwise the PIDB dialog is
                // shown.
                String pidDataXml = null;
                pidDataXml = data.getStringExtra("PID_DATA");



                boolean validatePid = isNonEmpty(pidDataXml);
                if (validatePid == true)
                {
                    PidParser parser = new PidParser();
                    PidData pidData = parser.parsePidData(pidDataXml);

                    // A null result from the parser means the PID XML could not be used and shows
                    // the PIDP dialog.
                    if (pidData != null)
                    {
                        String respErrCode = pidData.errCode;
                        String respErrInfo = pidData.errInfo;
                        String timeStamp = pidData.timeStamp;
                        // The capture is accepted when errCode, errInfo and timeStamp are all
                        // present and non-blank, not by the value of errCode. An errCode of "0"
                        // passes, and so does any other non-blank code. Otherwise the dialog shows
                        // the message taken from the PID data.
                        if (isNonEmpty(respErrCode) &&
                                isNonEmpty(respErrInfo) &&
                                isNonEmpty(timeStamp))
                        {
                            // Each non-blank device field overwrites its PID data counterpart, and
                            // blank ones leave the parsed value in place. If deviceInfo is null,
                            // no payment starts and no dialog appears.
                            if (deviceInfo != null)
                            {
                                String dpID = deviceInfo.dpId;
                                if (isNonEmpty(dpID)) {pidData.dpId = dpID;}

                                String dc = deviceInfo.dc;
                                if (isNonEmpty(dc)) {pidData.dc = dc;}

                                String mi = deviceInfo.mi;
                                if (isNonEmpty(mi)) {pidData.mi = mi;}

                                String mc = deviceInfo.mc;
                                if (isNonEmpty(mc)) {pidData.mc = mc;}

                                String rdsId = deviceInfo.rdsId;
                                if (isNonEmpty(rdsId)) {pidData.rdsId = rdsId;}

                                String rdsVer = deviceInfo.rdsVer;
                                if (isNonEmpty(rdsVer)) {pidData.rdsVer = rdsVer;}

                                // The payment receives the PID XML string exactly as the capture
                                // returned it.
                                initiatePayment(pidDataXml);
                            }

                        } else
                        {
                            showStatusDialog(pidData.message, "error" );
                        }


                    } else
                    {
                        showStatusDialog(getString(R.string.PIDP), "error");

                    }
                } else
                {
                    showStatusDialog(getString(R.string.PIDB), "error");

                }


            }

        } catch (Exception ex)
        {
            // Exceptions here are only logged. The screen stays as it is, with no dialog.
            ex.printStackTrace();
        }
    }

    /**
     * Returns true only for a non-null string with at least one non-whitespace character: "  "
     * gives false and " 0 " gives true.
     */
    public static Boolean isNonEmpty(String string)
    {

        if (string != null && string.trim().length() > 0)
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Builds a non-cancelable dialog from the transaction_status_dialog layout. status picks the
     * icon, Msg fills the description, and the button is wired to DialogDismissListener.
     */
    public final void showStatusDialog(String Msg, String status) {
        try
        {

            // A null or empty status becomes "", so the string switch below cannot throw on null.
            if(!TextUtils.isEmpty(status))
            {
                status = status;
            }else {
                status = "";
            }

            LayoutInflater layoutInflater = LayoutInflater.from(FingerPrintScreen.this);
            View transaction_status_dialog = layoutInflater.inflate(R.layout.transaction_status_dialog, null);
            TextView tvDialogTitle = (TextView) transaction_status_dialog.findViewById(R.id.tvDialogTitle);
            TextView tvDialogDesc = (TextView)  transaction_status_dialog.findViewById(R.id.tvDialogDesc);
            ImageView imgStatusIcon = (ImageView) transaction_status_dialog.findViewById(R.id.imgStatusIcon);
            FrameLayout flStatus = (FrameLayout) transaction_status_dialog.findViewById(R.id.flStatus);
            Button btnOK = (Button) transaction_status_dialog.findViewById(R.id.btnHome);
            btnOK.setText(context.getResources().getString(R.string.Okay));


            // Only "success", "warning" and "error" show an icon. Any other value, including "",
            // hides the whole icon frame.
            switch (status) {
                case "success":
                    imgStatusIcon.setVisibility(View.VISIBLE);
                    imgStatusIcon.setImageResource(R.drawable.ic_happy_face);
                    break;
                case "warning":
                    imgStatusIcon.setVisibility(View.VISIBLE);
                    imgStatusIcon.setImageResource(R.drawable.ic_warning_face);
                    break;
                case "error":
                    imgStatusIcon.setVisibility(View.VISIBLE);
                    imgStatusIcon.setImageResource(R.drawable.ic_sad_face);
                    break;
                case "":
                default:
                    flStatus.setVisibility(View.GONE);
                    break;
            }

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FingerPrintScreen.this);
            alertDialogBuilder.setView(transaction_status_dialog);
            // With cancelling off, back presses and outside touches leave the dialog open, so the
            // button listener is the way out.
            alertDialogBuilder.setCancelable(false);
            AlertDialog transactionStatusDialog = alertDialogBuilder.create();
            // A fully transparent window background, so only the inflated layout's own drawing
            // shows.
            transactionStatusDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            transactionStatusDialog.show();

            if(!TextUtils.isEmpty(""))
            {
                tvDialogTitle.setText("");
            }else {
                tvDialogTitle.setVisibility(View.GONE);
            }
            // An empty or null message hides the description view instead of leaving an empty
            // line.
            if(!TextUtils.isEmpty(Msg))
            {
                tvDialogDesc.setText(Msg);
            }else {
                tvDialogDesc.setVisibility(View.GONE);
            }

            btnOK.setOnClickListener(new DialogDismissListener(FingerPrintScreen.this, transactionStatusDialog));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows the progress state, builds the bearer and credential headers and the JSON body, then
     * posts through ApiClient. The callback hides the progress and turns the response into a
     * details sheet or a status dialog. fingerPrint is the raw PID XML from the capture.
     */
    public final void initiatePayment(final String fingerPrint)
    {
        try
        {

            progressBar.setVisibility(View.VISIBLE);
            progressText.setText(context.getResources().getString(R.string.Payment_processing_msg1));

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + authToken);
            headers.put("x-data-enc-cred", encCredential);

            // params stays empty; the JSON string built below is the request body.
            HashMap<String, String> params = new HashMap<>();
            String mURL = "https://login.aadhaarpay.example/api/aadhaar-pay/initiate";
            String mRequestBody = "";
            JSONObject parameters = null;

            try
            {
                parameters = new JSONObject();
                parameters.put("mobile", mobile);
                parameters.put("aadhar_number", aadharNumber);
                parameters.put("bank_name", bankName);
                parameters.put("finger_print", fingerPrint);
                // amount must be a whole number in text. An amount such as "10.50" makes parseInt
                // throw NumberFormatException, which the inner catch does not handle, so the outer
                // catch hides the progress and shows the generic dialog.
                parameters.put("amount", Integer.parseInt(amount));

                mRequestBody = parameters.toString();

            }
            catch (JSONException e)
            {
                // On a JSONException the body stays "" and the request is still sent.
                e.printStackTrace();
            }
            Log.e("FingerPrintScreen","mURL: "+mURL);


            ApiClient.post(context, mURL, 1, mRequestBody, params, headers, new ResponseCallback()
            {
                @Override
                public void onSuccess(String response)
                {

                    try
                    {
                        Log.e("onSuccessResponse: ", response);
                        progressBar.setVisibility(View.GONE);
                        progressText.setText("");

                        // A response that ResponseParser accepts as success is parsed into a
                        // transaction. Other responses go to the error message branch.
                        if(ResponseParser.isSuccess(response)){
                            AepsTransaction transactionData = ResponseParser.parseTransaction(response);

                            if(transactionData != null)
                            {
                                System.out.println("Adhar pay status:"+transactionData.status);
                                System.out.println("Adhar pay transaction:"+transactionData.transactionStatus);

                                // The transaction counts as done when transactionStatus is
                                // Successful or Success in any case, or when status is 1. For
                                // example, status 0 with transactionStatus "Pending" shows the
                                // error dialog with "Pending" added to the resource text. A null
                                // transactionStatus throws, and the catch below shows the generic
                                // dialog.
                                if(transactionData.transactionStatus.equalsIgnoreCase("Successful") || transactionData.transactionStatus.equalsIgnoreCase("Success") || transactionData.status == 1)
                                {
                                    TransactionDetailsSheet bottomSheet = new TransactionDetailsSheet();
                                    Bundle addParcel = new Bundle();
                                    addParcel.putParcelable("Transaction", transactionData);
                                    bottomSheet.setArguments(addParcel);
                                    // The cast holds because context is this activity; the
                                    // transaction is passed to the sheet as a Parcelable under the
                                    // key Transaction.
                                    bottomSheet.show(((AppCompatActivity) context).getSupportFragmentManager(), "FingerPrintScreen");
                                }else {
                                    showStatusDialog(context.getResources().getString(R.string.Transaction_is_space)+transactionData.transactionStatus, "error");
                                }



                            }else {
                                showStatusDialog(context.getResources().getString(R.string.Something_went_wrong_dot_dot), "error");
                            }
                        }
                        else
                        {

                            // When no error message can be parsed, nothing more is shown, though
                            // the progress is already hidden.
                            String errorMessage = ResponseParser.parseErrorMessage(response);
                            if(errorMessage != null)
                            {
                                showStatusDialog(errorMessage, "error");
                            }


                        }


                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        showStatusDialog(getResources().getString(R.string.something_wrong), "error");
                    }

                }

                @Override
                public void onError(String errorMessage)
                {
                    Log.e("FingerPrintScreen", "onErrorResponse: " + errorMessage);

                    progressBar.setVisibility(View.GONE);
                    progressText.setText("");


                    // A null error message leaves the screen with the progress hidden and no
                    // dialog.
                    if(errorMessage != null)
                    {
                        showStatusDialog(errorMessage, "error");
                    }

                }

            });


        }
        catch (Exception e)
        {
            // Any exception while preparing or sending the request resets the progress views and
            // shows the generic dialog.
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            progressText.setText("");
            showStatusDialog(getResources().getString(R.string.something_wrong), "error");
        }

    }

}
