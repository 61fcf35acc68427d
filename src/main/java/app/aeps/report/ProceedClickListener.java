/*
 * Handles the proceed button on BillPaymentFragment: it validates the form, stores the entered
 * parameter values and sends either a bill fetch or a bill payment request. The fixed checks run
 * first as one else-if chain (state, biller, customer number, then district and distributor when
 * fieldsLocked is set), so only the first failure shows a snackbar. Next, each dynamic parameter
 * layout is matched to its BillerInput by the Integer parameterId in its tag and checked with
 * fragment.validateInput. When everything passes, the values are copied into fragment.billerInputs
 * and the button is disabled. A JSON body from NetworkUtils then goes to the fetch or payment
 * endpoint, chosen by isFetchMode.
 */
package app.aeps.report;

import android.util.Log;
import android.view.View;

import common.util.AppUtils;
import app.network.NetworkUtils;

import app.aeps.model.BillerInput;
import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.bbps.R;

import java.util.HashMap;

public class ProceedClickListener implements View.OnClickListener
{
    /**
     * All state this listener reads and writes lives on this fragment, including the selections,
     * the parameter layouts, the billerInputs and the button and progress views.
     */
    public final BillPaymentFragment fragment;

    public ProceedClickListener(BillPaymentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        BillPaymentFragment fragment = this.fragment;

        // Because the checks form an else-if chain, a missing biller together with a 9-digit
        // number shows only the biller message. The state is required only once statesLoaded is
        // true.
        boolean isValidAll = true;

        // State Validation
        if (fragment.statesLoaded
                && !(fragment.selectedState != null))
        {
            isValidAll = false;
            fragment.showSnackbar(fragment.context.getResources().getString(R.string.Please_select_state));
        }

        // Biller Validation
        else if (!(fragment.selectedBiller != null))
        {
            isValidAll = false;
            fragment.showSnackbar(fragment.context.getResources().getString(R.string.Please_select_biller));

        }

        //Customer Number Validation
        else if (AppUtils.textLength(BillPaymentFragment.etCustomerNumber) != 10)
        {
            // Any length other than 10, as counted by AppUtils.textLength, fails. For example,
            // both 9 and 11 characters are rejected.
            isValidAll = false;
            fragment.showSnackbar(fragment.context.getResources().getString(R.string.Please_enter_valid_customer_number));

        }

        else if (fragment.fieldsLocked)
        {
            // District Validation
            if (!(fragment.selectedDistrict != null))
            {
                // District and distributor are checked only when fieldsLocked is true. Otherwise
                // they are not required at all.
                isValidAll = false;
                fragment.showSnackbar(fragment.context.getResources().getString(R.string.Please_select_district));
            }

            // Distributor Validation
            else if (!(fragment.selectedDistributor != null))
            {
                isValidAll = false;
                fragment.showSnackbar(fragment.context.getResources().getString(R.string.Please_select_distributor));
            }
        }

            // Parameter checks run only after every fixed check above has passed.
            if (isValidAll)
            {
                for (int i_input = 0; i_input < fragment.paramLayouts.size(); i_input++)
                {
                    // Each layout's tag must hold an Integer parameterId. A null tag or one of
                    // another type would make this cast throw.
                    final int parameterId = (int) fragment.paramLayouts.get(i_input).getTag();

                    //region Get BillerInput against parameterId
                    BillerInput billerInput = null;
                    // The search takes the first BillerInput with the same id. A layout with no
                    // matching input is skipped and not validated.
                    for (int i = 0; i < fragment.billerInputs.size(); i++)
                    {
                        if (fragment.billerInputs.get(i).parameterId == parameterId)
                        {
                            billerInput = fragment.billerInputs.get(i);
                            break;
                        }
                    }
                    //endregion

                    if (billerInput != null)
                    {
                        // Fetching user provided value for current Parameter
                        String parameterValue = fragment.paramLayouts.get(i_input).getEditText().getText().toString().trim();

                        // Mandatory parameters are always validated, optional ones only when filled in;
                        // the check stops at the first invalid parameter
                        if (!billerInput.isOptional || parameterValue.length() > 0)
                        {
                            isValidAll = fragment.validateInput(parameterValue, billerInput);
                            if (!isValidAll) break;
                        }
                    }
                }
            }


            // No Errors! Execute transaction now
            if (isValidAll)
            {
                // Storing collected values of parameters
                for (int i_input = 0; i_input < fragment.paramLayouts.size(); i_input++)
                {
                    // There is no break here, so every BillerInput sharing the id receives the
                    // value. Inputs with no matching layout keep their earlier value.
                    for (int j_bills = 0; j_bills < fragment.billerInputs.size(); j_bills++)
                    {
                        if (fragment.billerInputs.get(j_bills).parameterId == (int) fragment.paramLayouts.get(i_input).getTag())
                        {
                            fragment.billerInputs.get(j_bills).value = fragment.paramLayouts.get(i_input).getEditText().getText().toString().trim();
                        }
                    }
                }

                // Clearing the text, disabling the button and showing the progress bar before
                // sending stops further taps from starting a second request while this one runs.
                fragment.fetchButton.setText("");
                fragment.fetchButton.setEnabled(false); // For Disabling Click of Button
                fragment.progressBar.setVisibility(View.VISIBLE);


                if (fragment.isFetchMode)
                {
                    // Sending Request to server for getting Biller Details
                    try
                    {
                        SessionManager sessionManager = new SessionManager(fragment.context);

                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", "Bearer " + SessionManager.getAccessToken());

                        HashMap<String, String> params = new HashMap<String, String>();

                        // The customer number is read from the static field and also given to the
                        // fetch listener, so the response handler has the number that was sent.
                        String Number = BillPaymentFragment.etCustomerNumber.getText().toString().trim();

                        String mURL = "https://portal.example" + "/api/bbps/bill-fetch-request";
                        // The body carries the biller id, the customer number and billerInputs
                        // with the values stored just above.
                        String requestBody = NetworkUtils.buildBillFetchRequest(fragment.selectedBiller.billerId, 0, Number, fragment.billerInputs);

                        Log.e(fragment.tag, "mURL: " + mURL);
                        Log.e(fragment.tag, "fetchBillDetails: " + requestBody);

                        ApiClient.sendRequest(fragment.context, mURL, 1, requestBody, params, headers, new BillFetchResponseListener(fragment, Number));

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    try
                    {
                        SessionManager sessionManager = new SessionManager(fragment.context);

                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", "Bearer " + SessionManager.getAccessToken());

                        HashMap<String, String> params = new HashMap<String, String>();

                        // The amount is passed on as trimmed text. No numeric parsing or range
                        // check happens here.
                        String amount = BillPaymentFragment.etAmount.getText().toString().trim();
                        String CustomerNumber = BillPaymentFragment.etCustomerNumber.getText().toString().trim();


                        String mURL = "https://portal.example" + "/api/bbps/bill-payment-request";
                        String requestBody = NetworkUtils.buildBillPaymentRequest(fragment.selectedBiller.billerId, amount, CustomerNumber, fragment.billerInputs);


                        Log.e(fragment.tag, "mURL: " + mURL);
                        Log.e(fragment.tag, "fetchBillDetails: " + requestBody);


                        ApiClient.sendRequest(fragment.context, mURL, 1, requestBody, params, headers, new BillPaymentResponseListener(fragment));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
