/*
 * Validates a biller form's editable, mandatory fields on click and, if all pass, sends a
 * verification request. Each such field's id is first recorded as "false", and the static
 * BillerFormFragment.selectedIndex becomes 1 only when no "false" entry remains. Each field's
 * input is found by a tag built from section and field names, then checked with
 * fragment.validateField. When valid, the values of all editable fields fill
 * fragment.pendingParams in field order, and the first five feed
 * NetworkUtils.buildVerificationBody. The response goes to ProgressResponseCallback with the
 * progress dialog. detailFields and currentFields are read at the same index, so both lists must
 * line up.
 */
package app.ui;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import app.config.ApiUrls;
import app.model.FormDataItem;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.google.android.material.textfield.TextInputEditText;

import common.helpers.AppUtils;
import common.network.NetworkUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class VerifyClickListener implements View.OnClickListener {

    public final BillerFormFragment fragment;

    public VerifyClickListener(BillerFormFragment billerFormFragment) {
        fragment = billerFormFragment;
    }

    @Override
    public void onClick(View v) {


        ArrayList<FormDataItem> arrayListStringValidation = new ArrayList<>();
        for (int i = 0; i < fragment.detailFields.size(); i++) {
            String validationIsVisible = fragment.detailFields.get(i).editable;
            String validationIsMandatory = fragment.detailFields.get(i).mandatory;
            String code = fragment.detailFields.get(i).fieldId;

            // Only fields with both editable and mandatory set to "1" are tracked, and each starts
            // as not yet valid.
            if (validationIsVisible.equalsIgnoreCase("1") && validationIsMandatory.equalsIgnoreCase("1")) {
                arrayListStringValidation.add(new FormDataItem(code, "false"));
            }

        }

        // With no tracked field the form counts as valid from the start; otherwise it is invalid
        // until every tracked field passes.
        BillerFormFragment.selectedIndex = arrayListStringValidation.isEmpty() ? 1 : 0;

        for (int j = 0; j < arrayListStringValidation.size(); j++) {
            System.out.println("arrayListStringValidation: " + String.valueOf(j) + "__" + arrayListStringValidation.get(j).toString());
        }

        for (int i = 0; i < fragment.detailFields.size(); i++) {

            // These locals are shifted against the field names: lengthType holds minLength,
            // minLength holds maxLength, and maxLength holds regExp. validateField receives them
            // in that order.
            String lengthType = fragment.detailFields.get(i).minLength;
            String minLength = fragment.detailFields.get(i).maxLength;
            String maxLength = fragment.detailFields.get(i).regExp;
            String isMandatory = fragment.detailFields.get(i).mandatory;
            String validationFieldName = fragment.detailFields.get(i).fieldName;
            String isVisible = fragment.detailFields.get(i).editable;
            String code = fragment.detailFields.get(i).fieldId;
            String allowedChar = fragment.detailFields.get(i).fieldType;


            System.out.println("validationFieldName:" + validationFieldName);



            if (isVisible.equalsIgnoreCase("1")) {

                // Label comes from currentFields at index i, which must be at least as long as
                // detailFields.
                String paramName = fragment.currentFields.get(i).label;

                // Tag example: section "Customer" and field "Mobile" give "et_customer_mobile". A
                // missing view makes et_input null and the getText call below throws.
                TextInputEditText et_input = fragment.getActivity().getWindow().getDecorView().
                        getRootView().findViewWithTag("et_" +
                                fragment.currentFields.get(i).sectionName.trim().toLowerCase() +
                                "_" + fragment.detailFields.get(i).fieldName.trim().toLowerCase());

                if (isMandatory.equalsIgnoreCase("1")) {
                     System.out.println("Key:"+et_input.getText().toString());
                    // An empty input keeps its entry false and forces selectedIndex back to 0.
                    if (TextUtils.isEmpty(et_input.getText().toString().trim())) {



                        for (int j = 0; j < arrayListStringValidation.size(); j++) {

                            if (arrayListStringValidation.get(j).key.equalsIgnoreCase(code))
                                arrayListStringValidation.get(j).value = "false";

                        }
                        BillerFormFragment.selectedIndex = 0;
                    }

                    // Trace with mandatory fields A and B: A passes, becomes true, selectedIndex
                    // goes to 1 and then back to 0 because B is still false. B passes, both
                    // entries are true, and the index stays 1.
                    if (BillerFormFragment.selectedIndex == 0) {

                        boolean dataState = fragment.validateField(et_input, lengthType, minLength, validationFieldName, maxLength, paramName, fragment.branchCode, fragment.terminalId, allowedChar);
                        if (dataState) {


                            for (int j = 0; j < arrayListStringValidation.size(); j++) {

                                if (arrayListStringValidation.get(j).key.equalsIgnoreCase(code))
                                    arrayListStringValidation.get(j).value = "true";

                            }
                            BillerFormFragment.selectedIndex = 1;
                            for (int j = 0; j < arrayListStringValidation.size(); j++) {

                                if (arrayListStringValidation.get(j).value.equalsIgnoreCase("false")) BillerFormFragment.selectedIndex = 0;

                            }
                        }


                    }
                }



            }
        }


        // selectedIndex is static on BillerFormFragment, but it is set afresh at the start of each click.
        String isValid = "false";
        // selectedIndex is the only carrier of the result; the string is just its text form.
        isValid = (BillerFormFragment.selectedIndex == 1) ? "true" : "false";
        if (isValid.equalsIgnoreCase("true")) {


            // Cleared so repeated clicks do not append duplicate values.
            fragment.pendingParams.clear();

            for (int i = 0; i < fragment.detailFields.size(); i++) {

                String isVisible = fragment.detailFields.get(i).editable;

                if (isVisible.equalsIgnoreCase("1")) {

                    String key = fragment.detailFields.get(i).fieldId;
                    // This tag takes the section name from detailFields, whereas the validation
                    // pass used currentFields.
                    EditText et_input = fragment.getActivity().getWindow().getDecorView()
                            .getRootView().findViewWithTag("et_" + fragment.detailFields.get(i).sectionName.trim().toLowerCase() + "_"
                                    + fragment.detailFields.get(i).fieldName.trim().toLowerCase());
                    String value = AppUtils.textOf(et_input);
                    fragment.pendingParams.add(new FormDataItem(key, value));
                }

            }

            // Holds at most 20 values; a 21st editable field would throw outside the try. Fewer
            // than five leaves the trailing params null.
            String[] split = new String[20];

            for (int i = 0; i < fragment.pendingParams.size(); i++) {
                AppUtils.printAppended(new StringBuilder("arrayListInitialData:").append(fragment.pendingParams.get(i).key).append("_"), fragment.pendingParams.get(i).value, System.out);
                split[i] = fragment.pendingParams.get(i).value;
            }

            String param1 = split[0];
            String param2 = split[1];
            String param3 = split[2];
            String param4 = split[3];
            String param5 = split[4];

            String mBillerId = fragment.billerId;
            String mTerminalId = fragment.userCode;


            // Created before the try so the catch can dismiss it; on success it is handed to
            // ProgressResponseCallback.
            ProgressDialog dialog = new ProgressDialog(fragment.appContext, 0);



            AppUtils.showProgress(fragment.appContext, R.string.Processing_dot_dot, dialog, false);




            try {
                SessionManager session = new SessionManager(fragment.appContext);

                HashMap<String, String> mHeaders = new HashMap<String, String>();

               mHeaders.put("Authorization", "Bearer " + app.util.SessionManager.getToken());

                final HashMap<String, String> parameters = new HashMap<>();

                // Body is built from the biller id, the fragment's userCode sent as terminal id,
                // and the first five editable values in field order.
                String mRequestBody = NetworkUtils.buildVerificationBody(mBillerId, mTerminalId, param1, param2, param3, param4, param5);

                Log.e(BillerFormFragment.TAG, "mRequestBody: " + mRequestBody);

                String mURL = ApiUrls.VERIFICATION_REQUEST_URL;

                Log.e(BillerFormFragment.TAG, "verification_Request_url: " + mURL);
                // Mode 1 with a body, unlike the list fetch, which sends mode 0 with an empty
                // body.
                ApiClient.sendRequest(fragment.appContext, mURL, 1, mRequestBody, parameters, mHeaders, new ProgressResponseCallback(fragment, dialog));


            } catch (Exception e) {
                // On any setup error the spinner is closed and a generic message dialog is shown,
                // so no request is left pending.
                dialog.dismiss();
                e.printStackTrace();
                DialogUtils.showMessage(fragment.appContext, fragment.appContext.getResources().getString(R.string.Error), fragment.getResources().getString(R.string.something_wrong), 0);

            }


        }


    }

}
