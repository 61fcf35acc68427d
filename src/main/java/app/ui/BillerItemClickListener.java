/*
 * Handles a tap on a biller row in the biller bottom sheet by copying that biller's settings onto
 * the bill payment screen and then requesting the biller's details. The sheet's listener is cast
 * to BillerFormHandler to reach its BillPaymentFragment. That fragment gets the biller's fields
 * and eight OTP parameters, and its dynamic form state is reset. A detail request is then sent,
 * and its callback receives the fragment and the progress dialog. The sheet is dismissed whether
 * the request was sent or failed.
 */
package app.ui;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BillerAdapter;
import app.common.AppUtils;
import app.config.ApiUrls;
import app.model.Biller;
import app.model.BillerFormListener;
import app.model.FormDataItem;
import app.util.ApiClient;
import app.util.ItemClickSupport;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.HashMap;

public final class BillerItemClickListener implements ItemClickSupport.OnItemClickListener {
    public final BillerBottomSheet fragment;

    public BillerItemClickListener(BillerBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(RecyclerView r, final int position, View v) {
        BillerBottomSheet sheet = this.fragment;
        BillerFormListener listener = sheet.listener;
        BillerAdapter adapter = sheet.adapter;
        Biller item;
        // A position at or beyond the adapter's item count yields a null item.
        if (position >= adapter.items.size()) {
            item = null;
        } else {
            item = adapter.items.get(position);
        }
        BillerFormHandler handler = (BillerFormHandler) listener;
        BillPaymentFragment billPayment = handler.fragment;
        billPayment.billerType = item.billerType;
        billPayment.billerCategory = item.billerCategory;
        billPayment.billerId = item.billerId;
        billPayment.paymentMode = item.paymentMode;
        billPayment.fetchOption = item.fetchOption;
        billPayment.validationOption = item.validationOption;
        // The eight OTP parameters are appended as name-value pairs to requestParams; nothing here
        // removes entries that are already there.
        billPayment.requestParams.add(new FormDataItem("otp_param1", item.otpParam1));
        handler.fragment.requestParams.add(new FormDataItem("otp_param2", item.otpParam2));
        handler.fragment.requestParams.add(new FormDataItem("otp_param3", item.otpParam3));
        handler.fragment.requestParams.add(new FormDataItem("otp_param4", item.otpParam4));
        handler.fragment.requestParams.add(new FormDataItem("otp_param5", item.otpParam5));
        handler.fragment.requestParams.add(new FormDataItem("otp_param6", item.otpParam6));
        handler.fragment.requestParams.add(new FormDataItem("otp_param7", item.otpParam7));
        handler.fragment.requestParams.add(new FormDataItem("otp_param8", item.otpParam8));
        handler.fragment.billerNameText.setText(item.billerName);
        // Before the new biller's details are requested, this clears the dynamic inputs, resets
        // the static paramIndex shared through the class, and hides the bill info and amount
        // sections.
        handler.fragment.inputFields.clear();
        BillPaymentFragment.paramIndex = 0;
        handler.fragment.billInfoLayout.setVisibility(View.GONE);
        handler.fragment.amountLayout.setVisibility(View.GONE);

        // Load the selected biller's details
        BillPaymentFragment target = handler.fragment;
        String billerId = item.billerId;
        // The progress dialog goes to BillerDetailCallback along with the fragment; here it is
        // dismissed only in the catch block below.
        ProgressDialog dialog = new ProgressDialog(BillPaymentFragment.context, 0);
        AppUtils.showProgressDialog(BillPaymentFragment.context, R.string.Processing_dot_dot, dialog, false);
        try {
            // A SessionManager is built with the context before the static getToken call reads the
            // bearer token.
            new SessionManager(BillPaymentFragment.context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            String mURL = ApiUrls.BILLER_DETAIL + billerId;
            Log.e(BillPaymentFragment.TAG, "mURL_biller_detail: " + mURL);
            ApiClient.sendRequest(BillPaymentFragment.context, mURL, 0, "", params, headers,
                    new BillerDetailCallback(target, dialog));
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
            Toast.makeText(BillPaymentFragment.context, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }
        // This runs on both paths, so the sheet closes even when the request could not be sent.
        sheet.dismiss();
    }
}
