/*
 * Reads two lists from BillerFormFragment, detailFields and currentFields, taken by matching
 * index. A per-field pass list and the static BillerFormFragment.selectedIndex (0 or 1) carry the
 * validation state. The first loop seeds the pass list, and the second runs validateField on each
 * eligible field and recomputes selectedIndex. Only when selectedIndex ends at 1 are requestParams
 * rebuilt from the screen. One path maps them into eight OTP slots for the CMS request body; the
 * other goes straight to CashCollectionTransAsync.
 */
package app.ui;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import app.config.ApiUrls;
import app.model.FormDataItem;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.ApiClient;
import app.util.DialogHelper;
import app.util.SessionManager;

import common.util.AppUtils;

import network.util.NetworkUtils;

/**
 * Submit handler for the biller form. It first checks that every field which is shown, not hidden
 * and mandatory has passed validation. It then either posts a CMS transaction (which sends the OTP) or
 * sends the transaction at once.
 */
public class FormSubmitListener implements View.OnClickListener {

    /**
     * Source of the field lists, ids, session values and request params read below.
     */
    public final BillerFormFragment host;

    public FormSubmitListener(BillerFormFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {

        BillerFormFragment outer = this.host;

        // These hold the current field's flags only within the first loop.
        String hidden1 = null;
        String optional1 = null;
        String mandatory1 = null;
        String stringKey1 = null;

        // One entry per shown, mandatory field, keyed by fieldName and starting at "false". The
        // second loop sets an entry to "true" once its field passes validateField.
        ArrayList<FormDataItem> arrayListStringValidation = new ArrayList<>();

        String finalValidatin = null;

        // The flags are compared with "1"; a null hidden, filled or mandatory value throws here.
        for (int i1 = 0; i1 < outer.detailFields.size(); i1++) {

            hidden1 = outer.detailFields.get(i1).hidden;
            optional1 = outer.detailFields.get(i1).filled;
            mandatory1 = outer.detailFields.get(i1).mandatory;
            stringKey1 = outer.detailFields.get(i1).fieldName;

            // Only shown, mandatory fields that are not hidden take part in the validation
            if (!hidden1.equalsIgnoreCase("1")) {
                if (optional1.equalsIgnoreCase("1")) {
                    if (mandatory1.equalsIgnoreCase("1")) {
                        arrayListStringValidation.add(new FormDataItem(stringKey1, "false"));
                    }
                }
            }
        }

        // The printouts here and in the next loop only write to standard output and do not affect
        // the result.
        System.out.println("*****************************************");
        for (int s = 0; s < arrayListStringValidation.size(); s++) {
            String spr = arrayListStringValidation.get(s).key;
            String str = arrayListStringValidation.get(s).value;

            System.out.println("arrayListStringValidation::::::" + "Key:" + spr + "__" + str);

        }
        System.out.println("*****************************************");

        for (int s = 0; s < arrayListStringValidation.size(); s++) {
            String str = arrayListStringValidation.get(s).key;

            System.out.println("arrayListStringValidation: " + String.valueOf(s) + "__" + str.toString());

        }
        // detailFields.get(i) and currentFields.get(i) are read together, so currentFields needs
        // at least as many entries as detailFields. The locals hold minLength, maxLength, regExp
        // and fieldType under the names shown and are passed in that order to validateField.
        for (int i = 0; i < outer.detailFields.size(); i++) {
            String fieldName = outer.detailFields.get(i).minLength;
            String fValue = outer.detailFields.get(i).maxLength;
            String datatype = outer.detailFields.get(i).regExp;
            String mandatory = outer.detailFields.get(i).mandatory;
            String strvalidatonType = outer.detailFields.get(i).fieldName;
            String hidden = outer.detailFields.get(i).hidden;
            String optional = outer.detailFields.get(i).filled;
            String strtag = outer.detailFields.get(i).fieldName;
            String validationPattern = outer.detailFields.get(i).fieldType;

            if (!hidden.equalsIgnoreCase("1")) {
                if (optional.equalsIgnoreCase("1")) {
                    // The label of the currentFields entry at the same index is passed to
                    // validateField as regExInput1.
                    String regExInput1 = outer.currentFields.get(i).label;

                    // The tag is built from the trimmed, lower-cased names. For example, section
                    // "Mobile " and field name "Phone" give "et_mobile_phone". A view without
                    // exactly that tag yields null.
                    TextInputEditText editText = outer.getActivity().getWindow().getDecorView().getRootView()
                            .findViewWithTag("et_" + outer.currentFields.get(i).sectionName.trim().toLowerCase() + "_" + outer.detailFields.get(i).fieldName.trim().toLowerCase());

                    // Shown fields that are not mandatory are never validated here.
                    if (mandatory.equalsIgnoreCase("1")) {

                        // An empty mandatory field keeps its entry at "false" and forces
                        // selectedIndex to 0, so validateField runs on it next.
                        if (AppUtils.isFieldEmpty(editText)) {

                            for (int s = 0; s < arrayListStringValidation.size(); s++) {
                                String spr = arrayListStringValidation.get(s).key;

                                if (spr.equalsIgnoreCase(strtag)) {
                                    arrayListStringValidation.get(s).value = "false";
                                }
                            }

                            BillerFormFragment.selectedIndex = 0;

                        }
                        // Validation runs only while the static selectedIndex is 0. It is not
                        // reset at the start of onClick, so the value from earlier code carries
                        // into the first field.
                        if (BillerFormFragment.selectedIndex == 0) {

                            boolean resultAfterValidation = outer.validateField(editText, fieldName, fValue, strvalidatonType, datatype, regExInput1, outer.branchCode, outer.terminalId, validationPattern);

                            if (resultAfterValidation) {

                                for (int s = 0; s < arrayListStringValidation.size(); s++) {
                                    String spr = arrayListStringValidation.get(s).key;

                                    if (spr.equalsIgnoreCase(strtag)) {
                                        arrayListStringValidation.get(s).value = "true";
                                    }
                                }
                                System.out.println("fieldIndex:" + strtag);
                                System.out.println("validationFieldName:" + strvalidatonType);
                                System.out.println("i:" + String.valueOf(i));
                                BillerFormFragment.selectedIndex = 1;

                                // Any field still unvalidated resets the overall state
                                for (int s = 0; s < arrayListStringValidation.size(); s++) {
                                    String spr = arrayListStringValidation.get(s).value;

                                    if (spr.equalsIgnoreCase("false")) {
                                        BillerFormFragment.selectedIndex = 0;
                                    }
                                }

                            }
                        }
                    }
                }
            }

        }

        // If selectedIndex did not end at 1, onClick stops here without sending anything or
        // showing a message.
        finalValidatin = "false";
        if (BillerFormFragment.selectedIndex == 1) {
            finalValidatin = "true";
        }

        // Output for standard output only.
        for (int i1 = 0; i1 < outer.currentFields.size(); i1++) {

            System.out.println("display name:QQQQQQ:::" + outer.currentFields.get(i1).label);
        }

        if (finalValidatin.equalsIgnoreCase("true")) {
            // An agentId of "true" (any case) posts the CMS transaction here. Any other value sends
            // the transaction at once, with no OTP. A null agentId throws.
            if (outer.agentId.equalsIgnoreCase("true")) {

                // requestParams is rebuilt from the screen on both paths before any request is sent.
                BillerFormFragment.collectRequestParams(outer);

                for (int i = 0; i < outer.requestParams.size(); i++) {

                    System.out.println("arrayListInitialData:" + outer.requestParams.get(i).key + "_" + outer.requestParams.get(i).value);

                }

                String strOTPVAlue1 = "";
                String strOTPVAlue2 = "";
                String strOTPVAlue3 = "";
                String strOTPVAlue4 = "";
                String strOTPVAlue5 = "";
                String strOTPVAlue6 = "";
                String strOTPVAlue7 = "";
                String strOTPVAlue8 = "";

                // Each request param whose key matches a mapping's value (case-insensitive)
                // fills the slot named by the mapping's name, otp_param1 to otp_param8. Unmatched slots
                // stay "", and a later match for the same slot overwrites an earlier one.
                for (int i = 0; i < outer.requestParams.size(); i++) {
                    // Example: a mapping named "otp_param2" with value "consumerNo" and a request
                    // param with key "CONSUMERNO" and value "12345" set strOTPVAlue2 to "12345".
                    for (int k = 0; k < outer.otpParamMappings.size(); k++) {

                        if (outer.otpParamMappings.get(k).value.equalsIgnoreCase(outer.requestParams.get(i).key)) {
                            if (outer.otpParamMappings.get(k).name.equalsIgnoreCase("otp_param1")) {
                                strOTPVAlue1 = outer.requestParams.get(i).value;
                            } else if (outer.otpParamMappings.get(k).name.equalsIgnoreCase("otp_param2")) {
                                strOTPVAlue2 = outer.requestParams.get(i).value;
                            } else if (outer.otpParamMappings.get(k).name.equalsIgnoreCase("otp_param3")) {
                                strOTPVAlue3 = outer.requestParams.get(i).value;
                            } else if (outer.otpParamMappings.get(k).name.equalsIgnoreCase("otp_param4")) {
                                strOTPVAlue4 = outer.requestParams.get(i).value;
                            } else if (outer.otpParamMappings.get(k).name.equalsIgnoreCase("otp_param5")) {
                                strOTPVAlue5 = outer.requestParams.get(i).value;
                            } else if (outer.otpParamMappings.get(k).name.equalsIgnoreCase("otp_param6")) {
                                strOTPVAlue6 = outer.requestParams.get(i).value;
                            } else if (outer.otpParamMappings.get(k).name.equalsIgnoreCase("otp_param7")) {
                                strOTPVAlue7 = outer.requestParams.get(i).value;
                            } else if (outer.otpParamMappings.get(k).name.equalsIgnoreCase("otp_param8")) {
                                strOTPVAlue8 = outer.requestParams.get(i).value;
                            }

                        }

                    }
                }

                // Built on the static appContext. It is dismissed in the catch below, or handed to
                // ResultListCallback once the request is queued.
                final ProgressDialog PD = new ProgressDialog(BillerFormFragment.appContext, 0);

                AppUtils.showProgressDialog(BillerFormFragment.appContext, R.string.Processing_dot_dot, PD, false);
                try {

                    // The instance is created and discarded before the static getToken call reads
                    // the token.
                    new SessionManager(BillerFormFragment.appContext);

                    HashMap<String, String> headers = new HashMap<String, String>();

                    headers.put("Authorization", "Bearer " + SessionManager.getToken());

                    // Left empty; the request data travel in mRequestBody.
                    HashMap<String, String> params = new HashMap<>();

                    String billerId = outer.billerId;
                    String billerCatId = outer.billerCategory;
                    ArrayList<FormDataItem> postDataRequestParams = outer.requestParams;

                    // The biller id, category, all request params and the eight slots are passed
                    // in slot order.
                    String mRequestBody = NetworkUtils.buildCmsRequestBody(billerId, billerCatId, postDataRequestParams, strOTPVAlue1, strOTPVAlue2, strOTPVAlue3, strOTPVAlue4, strOTPVAlue5, strOTPVAlue6, strOTPVAlue7, strOTPVAlue8);
                    Log.e(BillerFormFragment.TAG, "mRequestBody: " + mRequestBody);

                    String url = ApiUrls.CMS_TRANSACTION_URL;

                    Log.e(BillerFormFragment.TAG, "Cms_Transaction_url: " + url);

                    // The reply is handled by ResultListCallback, which gets the fragment and the
                    // progress dialog.
                    ApiClient.postRequest(BillerFormFragment.appContext, url, 1, mRequestBody,
                            params, headers, new ResultListCallback(outer, PD));
                } catch (Exception e) {
                    // Reached if building the body or queuing the request throws. The progress
                    // dialog is closed before the error dialog is shown.
                    PD.dismiss();
                    e.printStackTrace();
                    DialogHelper.showTransactionStatusDialog(BillerFormFragment.appContext, BillerFormFragment.appContext.getResources().getString(R.string.Error), outer.getResources().getString(R.string.something_wrong), 0);

                }

            } else {

                BillerFormFragment.collectRequestParams(outer);

                // Passes agentId itself through, with empty strings for the last two arguments.
                BillerFormFragment.CashCollectionTransAsync(outer, outer.appName, outer.billerId, outer.billerCategory, outer.userCode, outer.serviceId, outer.agentId,
                        outer.requestParams, outer.sessionId, "", "");

            }
        }

    }
}
