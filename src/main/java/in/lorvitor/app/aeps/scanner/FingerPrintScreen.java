/*
 * Runs one biometric AEPS transaction on an Android screen. It asks an RD service app for device
 * information, then for a fingerprint capture, and posts the resulting PID data with the customer
 * and bank details to a server. onCreate copies the launching intent's extras into public fields
 * and starts the info request with request code 0. onActivityResult handles code 0 by building a
 * capture options XML and starting the capture with code 1, and handles code 1 by parsing the PID
 * data and calling initiateTransaction. The server reply appears as a balance dialog, a statement
 * sheet or a receipt sheet, and most failures along the way end in showStatusDialog, with the
 * fields acting as the state shared between these steps.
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

import com.google.gson.Gson;

import app.aeps.main.AepsMainFragment;
import aeps.sdk.core.feature.fragment.BaseFragment;
import aeps.sdk.core.feature.fragment.ReceiptFragment;
import aeps.sdk.core.feature.fragment.StatementFragment;
import aeps.sdk.core.feature.model.TransactionResponse;
import aeps.sdk.core.feature.rdservice.DeviceInfo;
import aeps.sdk.core.feature.rdservice.DismissClickListener;
import aeps.sdk.core.feature.rdservice.PidData;
import aeps.sdk.core.feature.rdservice.PidOptionsBuilder;
import aeps.sdk.core.feature.rdservice.RdServiceInfo;
import aeps.sdk.core.feature.rdservice.RdXmlParser;
import app.aeps.util.ApiCallback;
import app.util.ApiClient;
import app.aeps.sdk.core.util.JsonParser;
import app.aeps.sdk.core.util.SessionManager;
import aeps.sdk.core.feature.util.StatementListener;

import in.lorvitor.app.aeps.R;
import in.lorvitor.app.aeps.activity.AepsActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose fields are filled from the intent in onCreate and then read by the result handler
 * and the network callback. The fields are public, so other code can also read or overwrite them
 * between those steps.
 */
public class FingerPrintScreen extends AppCompatActivity {

    /**
     * Set to this activity in onCreate. The response callback casts it to AppCompatActivity to
     * reach the fragment manager, so it must stay the activity itself and not some other Context.
     */
    public Context activityContext;
    public String aadhaarNumber;
    public String mobileNumber;
    public String transactionType;
    /**
     * Parsed from the Scanner_Type extra. onActivityResult turns it back into a string to pick one
     * of the fixed PID option templates.
     */
    public Integer scannerType;
    public String amount;
    public String bankId;
    public String bankName;
    public String latitude;
    public String longitude;
    public String imeiNumber;
    public String remark;
    /**
     * Compared case-insensitively with "true" and "false" when a template is chosen. "true" picks
     * a template with format="0", "false" picks one with format="1", and any other value keeps the
     * builder's output. onCreate overwrites this initial value with the strIsXml extra.
     */
    public String isXmlFormat = "";
    public String irisValue;
    public String channelId;
    public BaseFragment.AepsCallback scannerMode;
    public String authToken;
    public String encCredential;
    public String businessName = "";
    public String businessAddress = "";
    /**
     * Raw strFType extra. onCreate copies it into fingerTypeValue, which is spliced into every
     * template and into the builder.
     */
    public String strFingerType = "";

    public ProgressBar progressBar;
    public TextView progressText;
    /**
     * Inputs for PidOptionsBuilder. onCreate sets them to fixed defaults, and they are copied into
     * the builder's static fields just before build() on request code 0.
     */
    public String fingerCount = "";
    public String fingerTypeValue = "";
    public String pidFormat = "";
    public String pidPosh = "";
    public String pidTimeout = "";
    public String pidEnv = "";
    public String pidCustomOptions = "";
    /**
     * Starts as an empty object and is replaced by the parsed DEVICE_INFO on request code 0. On
     * request code 1 its non-blank fields are copied onto the parsed PID data.
     */
    public DeviceInfo deviceInfo = new DeviceInfo();

    /**
     * Replaced by the parser's result on request code 0. Only its status is read here, and it must
     * be "Ready" in any case for the capture to start.
     */
    public RdServiceInfo rdServiceInfo = new RdServiceInfo();

    /**
     * Intent actions sent to the RD service. The info action is started with request code 0 in
     * onCreate, and the capture action with request code 1 after a Ready status.
     */
    public String infoAction = "in.gov.uidai.rdservice.fp.INFO";
    public String captureAction =  "in.gov.uidai.rdservice.fp.CAPTURE";

    public static final int defaultCode = 0;

    /**
     * Treats null and whitespace-only text as blank. For example, null gives false, "   " trims to
     * length 0 and gives false, and " 7 " trims to "7" and gives true.
     */
    public static Boolean isNotBlank(String str)
    {

        if(str!=null && str.trim().length()>0)
            return true;
        else
            return false;
    }

    /**
     * Shows a non-cancelable dialog with the description and an icon chosen by status. The only
     * way to close it is its button, whose DismissClickListener receives this activity and the
     * dialog. Any exception while building the dialog is printed and swallowed, so callers never
     * see a failure from here.
     */
    public final void showStatusDialog(String statusDesc, String status)
    {
        try
        {
            // Turns a null status into "" so the string switch below never receives null, which
            // would throw a NullPointerException.
            if(!TextUtils.isEmpty(status))
            {
                status=status;
            }
            else
            {
                status="";
            }

            View alertLayout = LayoutInflater.from(this).inflate(R.layout.transaction_status_dialog, null);
            final TextView tvDialogTitle = alertLayout.findViewById(R.id.tvDialogTitle);
            TextView tvDialogDesc = alertLayout.findViewById(R.id.tvDialogDesc);
            ImageView imgStatusIcon = alertLayout.findViewById(R.id.imgStatusIcon);
            FrameLayout flStatus = alertLayout.findViewById(R.id.flStatus);
            final Button btnHome = alertLayout.findViewById(R.id.btnHome);
            btnHome.setText(activityContext.getResources().getString(R.string.Okay));

            // The statuses "error", "success" and "warning" show the matching face icon. An empty
            // or unknown status hides the whole status frame instead of showing a blank icon.
            switch(status) {
                case "error":
                    imgStatusIcon.setVisibility(View.VISIBLE);
                    imgStatusIcon.setImageResource(R.drawable.ic_sad_face);
                    break;
                case "success":
                    imgStatusIcon.setVisibility(View.VISIBLE);
                    imgStatusIcon.setImageResource(R.drawable.ic_happy_face);
                    break;
                case "warning":
                    imgStatusIcon.setVisibility(View.VISIBLE);
                    imgStatusIcon.setImageResource(R.drawable.ic_warning_face);
                    break;
                case "":
                    flStatus.setVisibility(View.GONE);
                    break;
                default:
                    flStatus.setVisibility(View.GONE);
            }

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setView(alertLayout);
            alertDialogBuilder.setCancelable(false);
            final AlertDialog alert = alertDialogBuilder.create();
            // Clears the dialog window's default background so only the inflated layout is
            // visible. The window exists once create() has returned.
            alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alert.show();

            if(!TextUtils.isEmpty(""))
            {
                tvDialogTitle.setText("");
            }
            else
            {
                tvDialogTitle.setVisibility(View.GONE);
            }

            // An empty or null description hides its text view rather than leaving an empty line
            // in the dialog.
            if(!TextUtils.isEmpty(statusDesc))
            {
                tvDialogDesc.setText(statusDesc);
            }
            else
            {
                tvDialogDesc.setVisibility(View.GONE);

            }
            btnHome.setOnClickListener(new DismissClickListener(FingerPrintScreen.this, alert));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }



    /**
     * Posts the captured PID data together with the customer, bank and location fields as a JSON
     * body, with a bearer token and an encrypted-credential header, and handles the reply in the
     * callback. The progress bar is shown first and hidden again in the success path, the error
     * path and the outer catch.
     */
    public final void initiateTransaction(String pidData)
    {
        try
        {
            progressBar.setVisibility(View.VISIBLE);
            progressText.setText(activityContext.getResources().getString(R.string.Payment_processing_msg1));

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + authToken);
            headers.put("x-data-enc-cred" , encCredential);

            // mParams stays empty, so all request data travels in the JSON body and the headers.
            HashMap<String, String> mParams = new HashMap<>();
            String mURL       = "https://login.example/api/aeps/initiate";
            String mobileNum  = mobileNumber;
            String bankIdS    = bankId;
            String bankname   = bankName;
            String transactionTypeS = transactionType;
            String aadhaarNum = aadhaarNumber;
            String latitudeS  = latitude;
            String longitudeS = longitude;
            String amountS    = amount;
            String irisS      = irisValue;
            String channelIdS = channelId;

            String mRequestBody = "";
            // bank_id, latitude and longitude are sent as numbers, so their strings must parse. A
            // value such as "12a" throws NumberFormatException, which this inner catch does not
            // handle. The outer catch then shows the generic error and no request is sent.
            try
            {
                JSONObject js = new JSONObject();
                js.put("mobile", mobileNum);
                js.put("bank_id", Integer.parseInt(bankIdS));
                js.put("transaction_type", transactionTypeS);
                js.put("aadhar_number", aadhaarNum);
                js.put("transaction_source", "app");
                js.put("finger_print", pidData);
                js.put("latitude", Double.parseDouble(latitudeS));
                js.put("longitude", Double.parseDouble(longitudeS));
                // amount is parsed and sent only when the type is exactly "Withdrawal", compared
                // case-sensitively. For every other type the amount string is never parsed, so it
                // may be null or non-numeric.
                if(transactionTypeS.equals("Withdrawal"))
                {js.put("amount", Integer.parseInt(amountS));}
                js.put("bank_name", bankname);
                js.put("iris", irisS);
                js.put("channel_id", channelIdS);
                mRequestBody = js.toString();
            }
            catch (JSONException e1)
            {
                e1.printStackTrace();
            }

            Log.e("FingerPrintScreen", "mURL: " + mURL);
            // Only the body's length is logged, not its content.
            Log.e("FingerPrintScreen", "mRequestBody length: " + mRequestBody.length());

            ApiClient.request(activityContext, mURL, 1, mRequestBody, mParams, headers, new ApiCallback()
            {
                @Override
                public void onSuccess(String jsonResponse)
                {
                    try {
                        Log.e("**SuccessAepsInitiat**:", jsonResponse);

                        progressBar.setVisibility(View.GONE);
                        progressText.setText("");


                        // The reply passes three checks in turn. JsonParser.isSuccess must accept
                        // the envelope, the parsed transaction must be non-null, and then its
                        // status or responseCode must match. Only after all three does the
                        // response's transactionType choose what is shown.
                        boolean isSuccess = JsonParser.isSuccess(jsonResponse);
                        Log.e("**SuccessStatus**:", String.valueOf(isSuccess));

                        if (isSuccess) {
                            TransactionResponse transactionResponse = JsonParser.parseTransaction(jsonResponse);

                            if (transactionResponse != null) {
                                // Accepts a status of "Successful" or "Success" in any case, or a
                                // responseCode of "1". For example, status "success" passes
                                // through equalsIgnoreCase, while status "FAILED" with
                                // responseCode "0" fails all three tests and drops to the error
                                // dialog below.
                                if(transactionResponse.status.equalsIgnoreCase("Successful")||transactionResponse.status.equalsIgnoreCase("Success")||transactionResponse.responseCode.equalsIgnoreCase("1"))
                                {
                                    System.out.println("AEPS_status:" + transactionResponse.status);
                                    System.out.println("AEPS_getTransactionType:" + transactionResponse.transactionType);

                                    // The response's own type, trimmed and compared without case,
                                    // decides the view. "Enquiry" shows the balance in a dialog,
                                    // "Statement" opens StatementFragment, and anything else opens
                                    // ReceiptFragment.
                                    if (transactionResponse.transactionType.trim().equalsIgnoreCase("Enquiry")) {

                                        showStatusDialog(activityContext.getResources().getString(R.string.Your_Current_Balance_is_space) + transactionResponse.balance, "success");

                                    }
                                    else if (transactionResponse.transactionType.trim().equalsIgnoreCase("Statement"))
                                    {

                                        // StatementFragment gets the parsed response and the
                                        // business name and address fallbacks. The anonymous
                                        // listener passed to it overrides no methods.
                                        StatementFragment statementFragment = new StatementFragment(new StatementListener() {
                                        });
                                        Bundle args = new Bundle();
                                        args.putParcelable("Transaction", transactionResponse);
                                        args.putString("businessName_If_Empty", businessName);
                                        args.putString("businessAddress_If_Empty", businessAddress);
                                        statementFragment.setArguments(args);
                                        statementFragment.show(((AppCompatActivity) activityContext).getSupportFragmentManager(), "FingerPrintScreen");


                                    }
                                    else
                                    {
                                        // ReceiptFragment gets the parsed response plus this
                                        // screen's own inputs, location and credentials.
                                        // Transaction_Type here is the value from the launching
                                        // intent, not the one in the response.
                                        ReceiptFragment receiptFragment = new ReceiptFragment();
                                        Bundle args = new Bundle();
                                        args.putParcelable("Transaction", transactionResponse);
                                        args.putString("Transaction_Type", transactionType);


                                        args.putString("Bank_Id", bankId);

                                        args.putString("strImeiNo", imeiNumber);
                                        args.putString("strLatitude", latitude);
                                        args.putString("strLongitude", longitude);
                                        args.putString("strAmount", amount);
                                        args.putString("strRemark", remark);
                                        args.putString("strIris", irisValue);
                                        args.putString("strChannelId", channelId);
                                        args.putString("receiptFlag", "true");
                                        args.putString("token", authToken);
                                        args.putString("xDataCred", encCredential);
                                        args.putString("strIsXml", isXmlFormat);
                                        args.putString("full_aadhaar", aadhaarNumber);
                                        args.putString("scannerType", String.valueOf(scannerType));
                                        args.putString("businessName_If_Empty", businessName);
                                        args.putString("businessAddress_If_Empty", businessAddress);

                                        receiptFragment.setArguments(args);

                                        receiptFragment.show(((AppCompatActivity) activityContext).getSupportFragmentManager(), "FingerPrintScreen");


                                        System.out.println("FingPrint_aadhaaraaaaaaaaaa:" + transactionResponse.aadhaarNumber);
                                        System.out.println("FingPrint_mobileeeeeeeeeeeeee:" + transactionResponse.mobileNumber);

                                        // Logs only whether an Aadhaar number is present, not the
                                        // number itself.
                                        System.out.println("FingPrint_aadhaar present:" + isNotBlank(aadhaarNumber));
                                        System.out.println("FingPrint_contact:" + mobileNumber);
                                        System.out.println("FingPrint_bankId:" + bankId);
                                        System.out.println("FingPrint_bankName:" + bankName);
                                        System.out.println("FingPrint_AEPS_MINI_STATEMENT:Statement");
                                        System.out.println("FingPrint_imei:" + imeiNumber);
                                        System.out.println("FingPrint_lat:" + latitude);
                                        System.out.println("FingPrint_lng:" + longitude);
                                        System.out.println("FingPrint_amount:0");
                                        System.out.println("FingPrint_remark:" + remark);
                                        System.out.println("FingPrint_iris:" + irisValue);
                                        System.out.println("FingPrint_channelId:" + channelId);



                                    }
                                }
                                else
                                {
                                    // Shows the localized prefix followed by the raw status text
                                    // from the response, for example the prefix plus "FAILED".
                                    showStatusDialog(activityContext.getResources().getString(R.string.Transaction_is_space)+transactionResponse.status, "error");
                                }
                            } else {

                                // A success envelope that parses to no transaction gets the
                                // generic error.
                                showStatusDialog(activityContext.getResources().getString(R.string.Something_went_wrong_dot_dot), "error");
                            }
                        } else {
                            // When the envelope reports failure, a dialog appears only if an error
                            // message can be extracted. With a null message, the progress bar is
                            // already hidden and no dialog is shown.
                            String errorMessage = JsonParser.getErrorMessage(jsonResponse);
                            if (errorMessage != null) {
                                showStatusDialog(errorMessage, "error");
                                Log.e("***********Error******:", errorMessage);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading the reply, for instance a null status,
                        // responseCode or transactionType on the parsed object, lands here and
                        // shows the generic error.
                        e.printStackTrace();
                        showStatusDialog(getResources().getString(R.string.something_wrong),"error");
                    }
                }

                @Override
                public void onError(String error) {

                    Log.e("FingerPrintScreen", "onErrorResponse: " + error);
                    progressBar.setVisibility(View.GONE);
                    progressText.setText("");

                    if (error != null) {
                        showStatusDialog(error, "error");
                    }
                }
            });
        }
        catch (Exception e)
        {
            // Reached when building or sending the request throws before the callback runs, for
            // example on a number that does not parse. Progress is hidden here as well.
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            progressText.setText("");
            showStatusDialog(getResources().getString(R.string.something_wrong),"error");
        }

    }

    /**
     * Starts AepsActivity and finishes this one. PrevData holds this screen's transaction inputs,
     * and the outer bundle carries the business details, token, location and IMEI along with
     * values read from SessionManager. The company code, encrypted credential and serialized user
     * data come from SessionManager rather than from this screen's fields.
     */
    public final void openAepsActivity() {
        Gson gson = new Gson();
        SessionManager sessionManager = new SessionManager(activityContext);
        Bundle args = new Bundle();
        args.putString("aadhar_number", aadhaarNumber);
        args.putString("mobile", mobileNumber);
        args.putString("transaction_type", transactionType);
        args.putInt("Scanner_Type", scannerType);
        args.putString("amount", amount);
        args.putString("bank_id", bankId);
        args.putString("bank_name", bankName);
        args.putString("latitude", latitude);
        args.putString("longitude", longitude);
        args.putString("IMEINo", imeiNumber);
        args.putString("Remark", remark);
        args.putString("iris", irisValue);
        args.putString("channel_id", channelId);
        args.putString("businessName_If_Empty", businessName);
        args.putString("businessAddress_If_Empty", businessAddress);


        Intent i = new Intent(getApplicationContext(), AepsActivity.class);
        // SINGLE_TOP reuses an AepsActivity instance that is already at the top of the task
        // instead of stacking a new one.
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("Business_name", businessName);
        bundle.putString("Business_Address", businessAddress);
        bundle.putString("Comp_Code", sessionManager.getCompCode());
        bundle.putString("Token", authToken);
        bundle.putString("x-data-enc-cred", sessionManager.getEncCred());
        bundle.putString("IMEINo", imeiNumber);
        bundle.putString("latitude", latitude);
        bundle.putString("longitude", longitude);
        bundle.putString("UserData", gson.toJson(SessionManager.getUserData()));

        bundle.putBoolean("isRedirect", true);
        bundle.putBundle("PrevData", args);
        i.putExtras(bundle);
        // finish() only schedules this activity to close, so the startActivity call after it still
        // runs.
        finish();
        startActivity(i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("Icount_issue_data:"+data);

        try
        {
            // A null result intent gets the generic error for either request code, and nothing
            // further happens.
            if(data == null)
            {
                showStatusDialog(getString(R.string.something_wrong), "error");
                return;
            }
            if(requestCode == 0)
            {
                // The DNC and DNR extras are checked before RD_SERVICE_INFO and take precedence
                // over it. Only their presence matters, since their values are never read.
                String DSPLogMsg = data.getStringExtra("DNC");
                String DSPErrorCode = data.getStringExtra("DNR");
                String DeviceInfo = data.getStringExtra("DEVICE_INFO");
                String RdServiceInfo = data.getStringExtra("RD_SERVICE_INFO");

                if(DSPLogMsg != null)
                {
                    showStatusDialog(getString(R.string.DNC),"error");
                }
                else if(DSPErrorCode != null)
                {
                    showStatusDialog(getString(R.string.DNR),"error");
                }
                else if (RdServiceInfo != null && !RdServiceInfo.isEmpty())
                {
                    RdXmlParser parser = new RdXmlParser();
                    rdServiceInfo = parser.parseRdServiceInfo(RdServiceInfo);

                    // A null parse result ends the flow without any dialog.
                    if (rdServiceInfo != null)
                    {
                        // Only a status equal to "Ready", in any case, continues. Any other status
                        // shows the DNR message.
                        if(rdServiceInfo.status.equalsIgnoreCase("Ready"))
                        {
                            if(isNotBlank(DeviceInfo))
                            {
                                // DEVICE_INFO must be non-blank. If it is blank, the DIN message
                                // is shown and no capture starts.
                                deviceInfo = new RdXmlParser().parseDeviceInfo(DeviceInfo);

                                // The builder reads its inputs from static fields, so the values
                                // set here are shared by every PidOptionsBuilder instance. They
                                // must be set before build() is called.
                                PidOptionsBuilder optionsBuilder = new PidOptionsBuilder();
                                PidOptionsBuilder.fingerCount = fingerCount;
                                PidOptionsBuilder.fingerType = fingerTypeValue;
                                PidOptionsBuilder.pidFormat = pidFormat;
                                PidOptionsBuilder.pidPosh = pidPosh;
                                PidOptionsBuilder.pidTimeout = pidTimeout;
                                PidOptionsBuilder.pidCustomOptions = pidCustomOptions;
                                PidOptionsBuilder.pidEnv = pidEnv;

                                // The builder's output is the default request. The checks below
                                // replace it with a fixed template for scanner types 2, 4, 5, 6,
                                // 7, 8 and 9, but only when isXmlFormat is "true" or "false".
                                String captureRequestXML = optionsBuilder.build();

                                String stringFormatNew;
                                String valueScannerName = String.valueOf(scannerType);
                                String typeFinger = fingerTypeValue;

                                // For example, scannerType 4 with isXmlFormat "TRUE" picks the
                                // format="0" template with timeout 15000. scannerType 3 matches no
                                // branch and sends the builder output unchanged.
                                if(isNotBlank(valueScannerName))
                                {
                                    // The branches differ only in their fixed attributes. fType is
                                    // spliced in between single quotes, so the finger type value
                                    // must not itself contain a single quote, or the XML breaks.
                                    if (valueScannerName.equalsIgnoreCase("2"))
                                    {
                                        if (isXmlFormat.equalsIgnoreCase("true"))
                                        {
                                            stringFormatNew = "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType='" + typeFinger + "' format=\"0\" timeout=\"10000\" pidVer=\"2.0\" posh=\"LEFT_THUMB\"  /></PidOptions>";
                                            captureRequestXML = stringFormatNew;
                                        }
                                        else if (isXmlFormat.equalsIgnoreCase("false"))
                                        {
                                            stringFormatNew = "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType='" + typeFinger + "' format=\"1\" timeout=\"10000\" pidVer=\"2.0\" posh=\"LEFT_THUMB\"  /></PidOptions>";
                                            captureRequestXML = stringFormatNew;

                                        }

                                    }
                                    else if (valueScannerName.equalsIgnoreCase("4"))
                                    {
                                        if (isXmlFormat.equalsIgnoreCase("true"))
                                        {
                                            stringFormatNew = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType='" + typeFinger + "' iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" posh=\"UNKNOWN\"  /></PidOptions>";
                                            captureRequestXML = stringFormatNew;
                                        }
                                        else if (isXmlFormat.equalsIgnoreCase("false"))
                                        {
                                            stringFormatNew = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType='" + typeFinger + "' iCount=\"0\" format=\"1\" pidVer=\"2.0\" timeout=\"15000\" posh=\"UNKNOWN\"  /></PidOptions>";
                                            captureRequestXML = stringFormatNew;
                                        }

                                    }
                                    else if (valueScannerName.equalsIgnoreCase("5") || valueScannerName.equalsIgnoreCase("8"))
                                    {
                                        PidOptionsBuilder.pidPosh = "UNKNOWN";
                                        stringFormatNew = isXmlFormat;

                                        System.out.println("stringFormatNew___:"+stringFormatNew);

                                        if (stringFormatNew.equalsIgnoreCase("true"))
                                        {
                                            stringFormatNew = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType='" + typeFinger + "' iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"200\" wadh=\"\" posh=\"UNKNOWN\" /><Demo></Demo><CustOpts><Param name=\"\" value=\"\" /></CustOpts></PidOptions>";
                                            captureRequestXML = stringFormatNew;
                                        }
                                        else if (stringFormatNew.equalsIgnoreCase("false"))
                                        {
                                            stringFormatNew = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType='" + typeFinger + "' iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"1\" pidVer=\"2.0\" timeout=\"200\" wadh=\"\" posh=\"UNKNOWN\" /><Demo></Demo><CustOpts><Param name=\"\" value=\"\" /></CustOpts></PidOptions>";
                                            captureRequestXML = stringFormatNew;
                                        }
                                    }
                                    else if (valueScannerName.equalsIgnoreCase("6"))
                                    {
                                        // The templates for types 6, 7 and 9 begin with an XML
                                        // declaration, while those for types 2, 4, 5 and 8 do not.
                                        if (isXmlFormat.equalsIgnoreCase("true"))
                                        {
                                            stringFormatNew = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PidOptions><Opts fCount=\"1\" fType='" + typeFinger + "' iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"20000\" otp=\"\" env=\"P\" wadh=\"\" posh=\"UNKNOWN\"/><Demo/><CustOpts><Param name=\"\" value=\"\"/></CustOpts></PidOptions>";
                                            captureRequestXML = stringFormatNew;
                                        }
                                        else if (isXmlFormat.equalsIgnoreCase("false"))
                                        {
                                            stringFormatNew = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PidOptions><Opts fCount=\"1\" fType='" + typeFinger + "' iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"1\" pidVer=\"2.0\" timeout=\"20000\" otp=\"\" env=\"P\" wadh=\"\" posh=\"UNKNOWN\"/><Demo/><CustOpts><Param name=\"\" value=\"\"/></CustOpts></PidOptions>";
                                            captureRequestXML = stringFormatNew;
                                        }

                                    }
                                    else if (valueScannerName.equalsIgnoreCase("7"))
                                    {
                                        // Only the type 7 templates add a Connection parameter in
                                        // CustOpts and set iCount and pCount to 1.
                                        if (isXmlFormat.equalsIgnoreCase("true"))
                                        {
                                            stringFormatNew = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PidOptions ver =\"1.0\"><Opts env=\"P\" fCount=\"1\" fType='" + typeFinger + "' iCount=\"1\" iType=\"0\" pCount=\"1\" pType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\"/><Demo></Demo><CustOpts><Param name=\"\" value=\"\"/> <Param name=\"Connection\" value=\"Y\"/></CustOpts></PidOptions>";
                                            captureRequestXML = stringFormatNew;
                                        }
                                        else if (isXmlFormat.equalsIgnoreCase("false"))
                                        {
                                            stringFormatNew = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PidOptions ver =\"1.0\"><Opts env=\"P\" fCount=\"1\" fType='" + typeFinger + "' iCount=\"1\" iType=\"0\" pCount=\"1\" pType=\"0\" format=\"1\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\"/><Demo></Demo><CustOpts><Param name=\"\" value=\"\"/> <Param name=\"Connection\" value=\"Y\"/></CustOpts></PidOptions>";
                                            captureRequestXML = stringFormatNew;
                                        }

                                    }
                                    else if (valueScannerName.equalsIgnoreCase("9"))
                                    {
                                        if (isXmlFormat.equalsIgnoreCase("true"))
                                        {
                                            stringFormatNew = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PidOptions ver =\"1.0\"><Opts env=\"P\" fCount=\"1\" fType='" + typeFinger + "' format=\"0\" pidVer=\"2.0\"/><Demo></Demo><CustOpts></CustOpts></PidOptions>";
                                            captureRequestXML = stringFormatNew;
                                        }
                                        else if (isXmlFormat.equalsIgnoreCase("false"))
                                        {
                                            stringFormatNew = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PidOptions ver =\"1.0\"><Opts env=\"P\" fCount=\"1\" fType='" + typeFinger + "' format=\"1\" pidVer=\"2.0\"/><Demo></Demo><CustOpts></CustOpts></PidOptions>";
                                            captureRequestXML = stringFormatNew;
                                        }
                                    }
                                }

                                System.out.println("Icount_issue_captureRequestXML1:"+captureRequestXML);
                                // Launch RD service for capture (requestCode = 1)
                                if(captureRequestXML != null && !captureRequestXML.isEmpty())
                                {
                                    Intent intent = new Intent();
                                    intent.setAction(captureAction);
                                    intent.putExtra("PID_OPTIONS", captureRequestXML);
                                    startActivityForResult(intent, 1);
                                }
                            }
                            else
                            {
                                showStatusDialog(getString(R.string.DIN), "error");
                            }
                        }
                        else
                        {
                            showStatusDialog(getString(R.string.DNR),"error");
                        }

                    }

                }
                else
                {
                    showStatusDialog(getString(R.string.DIB),"error");
                }
            }
            else if(requestCode == 1) {

                // PID_DATA is the capture reply. A blank value shows PIDB, and one the parser
                // cannot read shows PIDP.
                String PidData = data.getStringExtra("PID_DATA");
                if (isNotBlank(PidData))
                {
                    RdXmlParser parser = new RdXmlParser();
                    PidData pidDataObject = parser.parsePidData(PidData);

                    if (pidDataObject != null)
                    {
                        // Handle the parsed values
                        final String skey = pidDataObject.sessionKey;
                        final String captureRequestXML = pidDataObject.captureRequestXml;
                        final String s = pidDataObject.encryptedSession;
                        System.out.println("Icount_issue_skey present:"+isNotBlank(skey));
                        System.out.println("Icount_issue_captureRequestXML present:"+isNotBlank(captureRequestXML));
                        System.out.println("Icount_issue_s present:"+isNotBlank(s));

                        // The session key, captured request XML and encrypted session must all be
                        // non-blank. Otherwise the parser's own errorMessage is shown.
                        if(isNotBlank(skey) && isNotBlank(captureRequestXML) && isNotBlank(s))
                        {
                            // Device details from the info step overwrite the parsed ones only
                            // where they are non-blank. If deviceInfo is null, the transaction is
                            // skipped and no dialog appears.
                            if(deviceInfo != null)
                            {
                                if(isNotBlank(deviceInfo.deviceId))
                                {
                                    pidDataObject.deviceId = deviceInfo.deviceId;
                                }

                                if(isNotBlank(deviceInfo.make))
                                {
                                    pidDataObject.make = deviceInfo.make;
                                }
                                if(isNotBlank(deviceInfo.model))
                                {
                                    pidDataObject.model = deviceInfo.model;
                                }
                                if(isNotBlank(deviceInfo.serialNumber))
                                {
                                    pidDataObject.serialNumber = deviceInfo.serialNumber;
                                }
                                if(isNotBlank(deviceInfo.version))
                                {
                                    pidDataObject.version = deviceInfo.version;
                                }
                                if(isNotBlank(deviceInfo.dpId))
                                {
                                    pidDataObject.dpId = deviceInfo.dpId;
                                }

                                 // The raw PID_DATA string, not the parsed object, becomes the
                                 // finger_print field of the request body.
                                 initiateTransaction(PidData);
                            }

                        }
                        else
                        {
                            showStatusDialog(pidDataObject.errorMessage, "error");
                        }

                    }
                    else
                    {
                        showStatusDialog(getString(R.string.PIDP), "error");
                    }
                }
                else
                {
                    showStatusDialog(getString(R.string.PIDB), "error");
                }



            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }



    /**
     * Loads the layout, copies the intent extras into the fields, sets the PID builder defaults
     * and then starts the RD info request. The rest of the flow continues in onActivityResult.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_print_screen);
        // Assigned before any other step, because the dialogs, the progress text and the fragment
        // calls all read it.
        activityContext = this;

        Intent intent = getIntent();
        progressBar = findViewById(R.id.pbProgress);
        progressText = findViewById(R.id.tvProgressText);

        aadhaarNumber = intent.getStringExtra("aadhar_number");
        mobileNumber = intent.getStringExtra("mobile");
        transactionType = intent.getStringExtra("transaction_type");
        // Scanner_Type arrives as a string and is parsed here. A missing or non-numeric value
        // throws before the info request is sent.
        scannerType = Integer.parseInt(intent.getStringExtra("Scanner_Type"));
        amount = intent.getStringExtra("amount");
        bankId = intent.getStringExtra("bank_id");
        bankName = intent.getStringExtra("bank_name");
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");
        imeiNumber = intent.getStringExtra("IMEINo");
        remark = intent.getStringExtra("Remark");
        isXmlFormat = intent.getStringExtra("strIsXml");
        irisValue = intent.getStringExtra("iris");
        channelId = intent.getStringExtra("channel_id");
        // The callback is read from a static field of AepsMainFragment when the screen is created.
        scannerMode = AepsMainFragment.mCallback;
        authToken = intent.getStringExtra("Token");
        encCredential = intent.getStringExtra("x-data-enc-cred");
        businessName = intent.getStringExtra("businessName_If_Empty");
        businessAddress = intent.getStringExtra("businessAddress_If_Empty");
        strFingerType = intent.getStringExtra("strFType");

        System.out.println("stringFormatNew:"+isXmlFormat);

        getString(R.string.EncKey);
        getString(R.string.VectorKey);


        System.out.println("stringFormatNew:"+isXmlFormat);
        System.out.println("_fing_strFType:"+strFingerType);
        System.out.println("full_aadhaar present:"+isNotBlank(aadhaarNumber));
        System.out.println("FingPay_strBusinessNameIfPrefEmpty:"+businessName);
        System.out.println("FingPay_strBusinessAddressIfPrefEmpty:"+businessAddress);

        // PID capture options
        fingerCount = "1";
        // Builder defaults are one finger, the finger type from strFType, and fixed format,
        // position, timeout, environment and custom options. A per-scanner template may later
        // replace the whole request.
        fingerTypeValue = strFingerType;
        pidFormat = "0";
        pidPosh = "1";
        pidTimeout = "15000";
        pidEnv = "P";
        pidCustomOptions = "";

        try {
            // Request code 0 routes the reply to the info branch of onActivityResult. If no
            // installed app handles the action, a toast is shown and the screen closes.
            Intent DiviceInfoIntent = new Intent();
            DiviceInfoIntent.setAction(infoAction);
            startActivityForResult(DiviceInfoIntent, 0);
        }
        catch (ActivityNotFoundException e1)
        {
            Toast.makeText(activityContext, activityContext.getResources().getString(R.string.Error_Occurred),
                    Toast.LENGTH_SHORT).show();
            finish();
        }


    }
}
