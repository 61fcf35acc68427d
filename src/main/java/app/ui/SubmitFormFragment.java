/*
 * Drives a bank details form and the bank list behind its bank field. The list comes from cache
 * slot 26 when present; otherwise it is requested from the server with a SubmitResponseListener2.
 * A picked bank returns through onActivityResult under request code 234 and fills the bank name
 * and IFSC fields. The four text inputs are static, set in onViewCreated and cleared in
 * onDestroyView only while they still belong to this view. A Customer may arrive in the arguments
 * and is read in onCreate.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.config.ApiUrls;
import app.data.ProfileRepository;
import app.model.Bank2;
import app.entity.Customer;
import app.util.ApiClient;
import app.util.ResponseParser;
import app.util.SessionManager;
import common.util.AppUtils;

public class SubmitFormFragment extends BaseFragment {

    public String TAG = SubmitFormFragment.class.getSimpleName();
    public ArrayList<Bank2> banks = new ArrayList<>();
    /**
     * Static, so one value is shared by every instance; the other static inputs below follow the
     * same rule.
     */
    public static TextInputEditText bankNameInput;
    /**
     * Only results carrying this code together with RESULT_OK are read in onActivityResult.
     */
    public int bankRequestCode = 234;
    public Bank2 selectedBank;
    public Context context;
    public TextInputLayout bankLayout;
    public static TextInputEditText accountNumberInput;
    public static TextInputEditText accountNameInput;
    public static TextInputEditText ifscInput;
    public Button submitButton;
    public ProgressBar progressBar;
    public ProfileRepository cacheManager;
    public String cachedData = null;
    public Customer customer;
    public CoordinatorLayout coordinatorLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_insurance_customer_bank_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        coordinatorLayout = view.findViewById(R.id.rootCoordinatorLayout);
        TextInputLayout accountNumberLayout = view.findViewById(R.id.txt_lyt_wallet_account_number);
        bankLayout = view.findViewById(R.id.txt_lyt_wallet_select_bank);
        TextInputLayout accountNameLayout = view.findViewById(R.id.txt_lyt_wallet_account_name);
        TextInputLayout ifscLayout = view.findViewById(R.id.txt_lyt_wallet_ifsc_code);

        accountNumberInput = view.findViewById(R.id.m_wallet_edt_account_number);
        bankNameInput = view.findViewById(R.id.m_wallet_edt_select_bank);
        accountNameInput = view.findViewById(R.id.m_wallet_edt_account_name);
        ifscInput = view.findViewById(R.id.m_wallet_edt_ifsc_code);
        submitButton = view.findViewById(R.id.btnSubmit);
        Button dontKnowIfscButton = view.findViewById(R.id.btn_dont_know_ifsc);
        progressBar = view.findViewById(R.id.pbProgress);

        bankLayout.setEndIconOnClickListener(new BankSelectIconClickListener(this));
        bankNameInput.setOnClickListener(new BankFieldClickListener2(this));
        submitButton.setOnClickListener(new TransferSubmitClickListener(this));

        cacheManager = new ProfileRepository(context);
        // A cached value skips the network request entirely; a null cache falls through to the
        // request.
        cachedData = cacheManager.getCache(26);
        if (cachedData != null) {
            banks.clear();
            banks = ResponseParser.parseBanks(cachedData);
            AppUtils.logList(banks, AppUtils.newLogBuilder("Cache Data: "), TAG);
        } else {
            Log.e(TAG, "initView: Cache NULL");

            try {
                // The SessionManager is constructed before the static getAuthToken is read for the
                // bearer header.
                new SessionManager(context);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
                final HashMap<String, String> parameters = new HashMap<>();

                String mURL = ApiUrls.BANK_LIST_URL;
                Log.e(TAG, "mURL: " + mURL);

                ApiClient.execute(context, mURL, 0, "", parameters, headers, new SubmitResponseListener2(this));
            } catch (Exception e) {
                // A failure here is only printed; banks keeps its current contents and no message
                // is shown.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is checked first, so a result that carries no intent is ignored even when the codes
        // match.
        if (data != null && requestCode == bankRequestCode && resultCode == Activity.RESULT_OK) {
            selectedBank = data.getParcelableExtra("SelBank");
            AppUtils.logError(AppUtils.newLogBuilder("onActivityResult: "), selectedBank.name, TAG);
            bankNameInput.setText(selectedBank.name);
            ifscInput.setText(selectedBank.ifsc);
        }
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        // Only bankNameInput is compared. When it is this view's field, all four statics are
        // nulled; if another instance has since assigned its own fields, they are kept.
        if (view != null && bankNameInput == view.findViewById(R.id.m_wallet_edt_select_bank)) {
            bankNameInput = null;
            accountNumberInput = null;
            accountNameInput = null;
            ifscInput = null;
        }
        super.onDestroyView();
    }

    /**
     * Needs coordinatorLayout and context from onViewCreated, so it must be called only after the
     * view exists.
     */
    public final void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG);
        snackbar.setAction(context.getResources().getString(R.string.ok), SnackbarDismissListener.INSTANCE);
        snackbar.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get the arguments passed to the fragment
        Bundle bundle = getArguments();

        // customer stays null when there are no arguments or no "Customer" key.
        if (bundle != null) {
            // Check if the customer object is present in the bundle
            if (bundle.containsKey("Customer")) {
                // Retrieve the customer object from the bundle
                customer = bundle.getParcelable("Customer");
            }
        }
    }
}
