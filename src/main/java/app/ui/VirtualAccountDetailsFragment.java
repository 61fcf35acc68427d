/*
 * Shows a virtual account's beneficiary name, account number, IFSC code and bank name, with a
 * progress bar in place of the content while a request runs. onViewCreated binds the views,
 * switches to the loading state and requests VIRTUAL_ACCOUNT_STATUS with a VaStatusCallback.
 * fetchAccountDetails requests VIRTUAL_ACCOUNT_DETAILS with a DetailResponseListener.
 * bindAccountDetails switches back to the content state and copies each non-null field of
 * accountDetails into its view. These two static methods take the fragment as an argument and read
 * its public fields. So they depend on context having been set in onViewCreated, and on
 * accountDetails being assigned before binding.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.textview.MaterialTextView;

import app.api.ApiUrls;
import app.model.VirtualAccountDetails;
import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.HashMap;

/**
 * This class represents a fragment for displaying virtual account details.
 * It fetches the virtual account details from a server and displays them on the UI.
 */
public class VirtualAccountDetailsFragment extends Fragment {
    public static final String TAG = UpiWalletFragment.class.getSimpleName();
    /**
     * Must be assigned before bindAccountDetails runs, because that method reads its fields
     * without a null check on the object itself.
     */
    public VirtualAccountDetails accountDetails;
    public MaterialTextView infoLabelView,beneficiaryNameView, accountNumberView, ifscCodeView, bankNameView;
    public LinearLayout step1Layout,step2Layout,step3Layout,step4Layout;
    public ProgressBar progressBar;
    /**
     * Set in onViewCreated from getActivity(); fetchAccountDetails passes it to SessionManager and
     * ApiClient, so it must run after onViewCreated.
     */
    public Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View virtualAccountDetailsLayout = inflater.inflate(R.layout.fragment_virtual_account_details, container, false);
        return virtualAccountDetailsLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        ConstraintLayout rootLayout = view.findViewById(R.id.rootConstraintLayout);
        infoLabelView = view.findViewById(R.id.tvVAInformation);
        beneficiaryNameView = view.findViewById(R.id.tvBeneficiaryName);
        accountNumberView = view.findViewById(R.id.tvECollectionAccNo);
        ifscCodeView = view.findViewById(R.id.tvIFSCCode);
        bankNameView = view.findViewById(R.id.tvBankName);
        step1Layout = view.findViewById(R.id.llStep1);
        step2Layout = view.findViewById(R.id.llStep2);
        step3Layout = view.findViewById(R.id.llStep3);
        step4Layout = view.findViewById(R.id.llStep4);
        progressBar = view.findViewById(R.id.pbProgress);

        try {
            // Hides the information label and the four step layouts until a response switches the
            // view back.
            showLoading();
            // A SessionManager is built with the context before the static getToken call. The
            // instance itself is not kept.
            new SessionManager(context);
            // creating Map for headers
            HashMap<String, String> mRequestHeader = new HashMap<>();
            mRequestHeader.put("Authorization", "Bearer " + SessionManager.getToken());
            // creating Map for body
            HashMap<String, String> mRequestBody = new HashMap<>();
            String mURL = ApiUrls.VIRTUAL_ACCOUNT_STATUS;
            Log.e(TAG, "mURL: " + mURL);
            // Only the status endpoint is requested here; the details endpoint is requested
            // separately by fetchAccountDetails.
            ApiClient.request(context, mURL, 0, "", mRequestBody, mRequestHeader, new VaStatusCallback(this));
        } catch (Exception e) {
            // The exception is only printed, so the progress bar stays visible with the content
            // hidden.
            e.printStackTrace();
        }
    }

    /**
     * Exact inverse of showLoading: both toggle the same five views and the progress bar in
     * opposite directions.
     */
    public final void showContent(){
        infoLabelView.setVisibility(View.VISIBLE);
        step1Layout.setVisibility(View.VISIBLE);
        step2Layout.setVisibility(View.VISIBLE);
        step3Layout.setVisibility(View.VISIBLE); step4Layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public final void showLoading(){
        infoLabelView.setVisibility(View.GONE);
        step1Layout.setVisibility(View.GONE);
        step2Layout.setVisibility(View.GONE);
        step3Layout.setVisibility(View.GONE);
        step4Layout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public static void bindAccountDetails(VirtualAccountDetailsFragment fragment){
        fragment.showContent();
        // Each field is written only when non-null, so a null value leaves that view with whatever
        // text it already showed.
        if(fragment.accountDetails.beneficiaryName !=  null){
            fragment.beneficiaryNameView.setText(fragment.accountDetails.beneficiaryName);
        }
        if(fragment.accountDetails.accountNumber !=  null){
            fragment.accountNumberView.setText(fragment.accountDetails.accountNumber);
        }
        if(fragment.accountDetails.ifscCode !=  null){
            fragment.ifscCodeView.setText(fragment.accountDetails.ifscCode);
        }
        if(fragment.accountDetails.bankName !=  null){
            fragment.bankNameView.setText(fragment.accountDetails.bankName);
        }
    }

    /**
     * Mirrors the request in onViewCreated but targets the details endpoint. It shows the progress
     * bar again until the listener handles the reply.
     */
    public static void fetchAccountDetails(VirtualAccountDetailsFragment fragment) {
        try {
            fragment.showLoading();
            new SessionManager(fragment.context);
            // creating Map for headers
            HashMap<String, String> mRequestHeader = new HashMap<>();
            mRequestHeader.put("Authorization", "Bearer " + SessionManager.getToken());
            // creating Map for body
            HashMap<String, String> mRequestBody = new HashMap<>();
            String mURL = ApiUrls.VIRTUAL_ACCOUNT_DETAILS;
            Log.e(TAG, "mURL: " + mURL);
            ApiClient.request(fragment.context, mURL, 0, "", mRequestBody, mRequestHeader, new DetailResponseListener(fragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
