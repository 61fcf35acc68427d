/*
 * Runs a bill-payment form screen. On view creation it binds the form fields, reads an optional
 * category from the arguments, attaches click handlers to the state, biller, district, distributor
 * and fetch controls, and starts network loads. Each load sends an ApiClient request carrying a
 * bearer token from SessionManager and fills the fragment's public lists in a callback; a
 * successful states load then restores a saved state and loads its billers. The selection fields
 * and the static edit-text references are shared with the handler and callback classes, each of
 * which is given this fragment instance. When a result with request code 674 and RESULT_OK comes
 * back, the form is cleared and the returned transaction is fetched and shown in a detail dialog.
 */
package app.aeps.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.aeps.report.BillerSelectListener;
import app.aeps.report.DistributorSelectListener;
import app.aeps.report.DistrictSelectListener;
import app.aeps.report.StateSelectListener;
import app.model.Biller;
import app.bill.pay.bbps.model.BillerCategory;
import app.aeps.model.BillerInput;
import app.aeps.model.Distributor;
import app.aeps.model.District;
import app.aeps.model.State;
import app.aeps.model.TransactionData;
import app.aeps.util.ApiClient;
import app.aeps.util.JsonParser;
import app.aeps.util.PatternHolder;
import app.aeps.util.ResponseListener;
import app.aeps.util.SessionManager;
import app.network.NetworkUtils;
import app.util.DebouncedClickListener;

import in.lorvitor.app.bbps.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class BillPaymentFragment extends app.ui.BillPaymentFragment {
    /**
     * Used as the log tag and as the tag of the transaction detail dialog.
     */
    public String tag = BillPaymentFragment.class.getSimpleName();
    public Context context;
    public StateSelectListener stateSelector;
    public BillerSelectListener billerSelector;
    public DistrictSelectListener districtSelector;
    public DistributorSelectListener distributorSelector;
    public CoordinatorLayout rootLayout;
    public TextView titleView;
    /**
     * Set only from the "Category" argument. fetchStates and fetchBillers read category.id, so if
     * it is null those calls throw inside their try blocks and send no request.
     */
    public BillerCategory category;
    public LinearLayout paramsLayout;
    /**
     * A successful states load reassigns this field to a freshly parsed list, so code that holds
     * the old reference keeps an empty list, because it is cleared first.
     */
    public ArrayList<State> states = new ArrayList<>();

    public State selectedState;
    public Biller selectedBiller;
    public District selectedDistrict;
    public Distributor selectedDistributor;
    /**
     * fetchBillers replaces billers and billerInputs together from one response. This keeps them
     * in step.
     */
    public ArrayList<Biller> billers = new ArrayList<>();
    public ArrayList<Biller> billerCache = new ArrayList<>();
    public ArrayList<BillerInput> billerInputs = new ArrayList<>();
    public ArrayList<Biller> defaultBillers = new ArrayList<>();
    /**
     * When non-empty, fetchStates restores this state id instead of the saved preference. It must
     * hold digits only, because it goes through Integer.parseInt.
     */
    public String pendingStateId = "";

    public ArrayList<District> districts = new ArrayList<>();
    public ArrayList<District> districtCache = new ArrayList<>();
    public ArrayList<Distributor> distributors = new ArrayList<>();
    public ArrayList<Distributor> distributorCache = new ArrayList<>();

    public Button fetchButton;
    public ProgressBar progressBar;

    public TextInputLayout stateLayout;
    public TextInputLayout billerLayout;
    /**
     * These fields are static so the static restore methods can write etState without a view
     * lookup. onDestroyView resets them to null.
     */
    public static TextInputEditText etState;
    public static TextInputEditText etBiller;
    public static TextInputEditText etCustomerNumber;
    public static TextInputEditText etAmount;
    public TextInputLayout districtLayout;
    public TextInputLayout distributorLayout;
    public TextInputLayout amountLayout;
    public static TextInputEditText etDistributor;
    public static TextInputEditText etDistrict;
    public boolean fieldsLocked = false;
    public List<TextInputLayout> paramLayouts = new ArrayList<>();
    /**
     * Chooses the button label: Fetch when true, Pay otherwise. It is reapplied each time a
     * transaction lookup starts or ends.
     */
    public boolean isFetchMode = false;
    /**
     * True after a non-blank successful states response, false when the response body is blank.
     */
    public boolean statesLoaded = false;

    public BillPaymentFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for SessionManager, resources, ApiClient and network checks. Every loader below
        // depends on it being set before onViewCreated runs.
        this.context = context;
        getActivity();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        // Clears the shared static fields only if they still point at this fragment's views. A
        // newer instance may already have overwritten them, and blindly nulling them would break
        // that instance.
        if (view != null && etState == view.findViewById(R.id.et_bill_payment_edt_state)) {
            etState = null;
            etBiller = null;
            etCustomerNumber = null;
            etAmount = null;
            etDistributor = null;
            etDistrict = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bill_payment, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle dataBundle;

        rootLayout = view.findViewById(R.id.rootCoordinatorLayout);
        titleView = view.findViewById(R.id.bill_payment_txt_title);
        paramsLayout = view.findViewById(R.id.llBBPSParam);
        fetchButton = view.findViewById(R.id.btnFetchBillDetails);
        progressBar = view.findViewById(R.id.pbProgress);

        stateLayout = view.findViewById(R.id.txt_lyt_bill_payment_state);
        billerLayout = view.findViewById(R.id.txt_lyt_bill_payment_biller);
        TextInputLayout customerNumberLayout = view.findViewById(R.id.txt_lyt_bill_payment_customer_number);
        amountLayout = view.findViewById(R.id.txt_lyt_bill_payment_amount);
        etAmount = view.findViewById(R.id.et_bill_payment_edt_amount);

        etState = view.findViewById(R.id.et_bill_payment_edt_state);
        etBiller = view.findViewById(R.id.et_bill_payment_edt_biller);

        etCustomerNumber = view.findViewById(R.id.et_bill_payment_edt_customer_number);

        districtLayout = view.findViewById(R.id.txt_lyt_bill_payment_district);
        distributorLayout = view.findViewById(R.id.txt_lyt_bill_payment_distributor);
        etDistrict = view.findViewById(R.id.et_bill_payment_edt_district);
        etDistributor = view.findViewById(R.id.et_bill_payment_edt_distributor);
        dataBundle = getArguments();

        // The category is optional. Without it the title keeps its layout text, and loaders that
        // use category.id send nothing.
        if(dataBundle != null) {
            if(dataBundle.containsKey("Category")) {
                category = dataBundle.getParcelable("Category");
                if(category != null) {
                    titleView.setText(String.format("%s", category.categoryName));
                }
            }
        }

        // Each handler receives this fragment so it can read the lists and write the selected*
        // fields when the user picks an item.
        stateSelector = new StateSelectHandler(this);
        billerSelector = new BillerSelectHandler(this);
        districtSelector = new DistrictSelectHandler(this);
        distributorSelector = new DistributorSelectHandler(this);

        // State and biller open their pickers from both the end icon and the text field. District
        // and distributor attach to the layout itself instead of an end icon.
        stateLayout.setEndIconOnClickListener(new StateIconClickListener(this));
        etState.setOnClickListener(new StateClickListener(this));

        billerLayout.setEndIconOnClickListener(new BillerIconClickListener(this));
        etBiller.setOnClickListener(new BillerClickListener(this));

        districtLayout.setOnClickListener(new DistrictLayoutClickListener(this));
        etDistrict.setOnClickListener(new DistrictClickListener(this));

        distributorLayout.setOnClickListener(new DistributorLayoutClickListener(this));
        etDistributor.setOnClickListener(new DistributorClickListener(this));

        // The debounce wrapper stops rapid repeated taps from starting the proceed action more
        // than once in quick succession.
        fetchButton.setOnClickListener(new DebouncedClickListener(new ProceedClickListener(this)));

        // The size check below runs as soon as this call returns. If defaultBillers is empty at
        // that moment, pendingStateId is cleared so the state restore falls back to the saved
        // preference.
        fetchDefaultBillers();

        if (defaultBillers.size() == 0) {
            Log.e(tag, "*******************************");
            Log.d(tag, "arrayListDefaultBiller : " + defaultBillers);

            pendingStateId = "";
            fetchStates();
        }

        if (category != null) {
            // The match ignores case but must be exact. For that one category, both the district
            // and distributor lists are loaded.
            if (category.categoryName.compareToIgnoreCase("LPG GAS") == 0) {
                fetchDistrict();
                fetchLPGDistributor();
            }
        }

    }

    /**
     * Clears everything below the state level: biller, amount, district, distributor and the
     * dynamic parameter views. selectedState, etState and the customer number are kept, so a
     * restored state survives while stale choices from the previous state do not.
     */
    public final void resetSelection() {
        selectedBiller = null;

        selectedDistrict = null;
        selectedDistributor = null;

        etBiller.setText("");
        etAmount.setText("");
        etDistrict.setText("");
        etDistributor.setText("");

        clearParamViews();
    }

    /**
     * Loads the billers for the current category and, if one is selected, the current state. On a
     * success response both billers and billerInputs are replaced. Any other response or error
     * leaves the previous lists as they were.
     */
    public final void fetchBillers() {
        try {
            // The instance is discarded; the static getAuthToken call on the next lines reads the
            // session token.
            new SessionManager(context);
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Authorization", "Bearer " + SessionManager.getAuthToken());

            HashMap<String, String> params = new HashMap<>();
            String mURL;
            if (selectedState != null) {
                // The path is category id, then state id. For example, category 5 with state 12
                // gives .../5/12, and with no state selected the same category gives .../5/0.
                mURL = "https://login.billpay.example/api/bbps/get-biller-list/" + category.id + "/" + selectedState.id;
            } else {
                mURL = "https://login.billpay.example/api/bbps/get-biller-list/" + category.id + "/0";
            }
            Log.e(tag, "mURL: " + mURL);
            ApiClient.request(context, mURL, 0, "", params, headerMap, new ResponseListener() {
                @Override
                public void onSuccess(String response) {
                    if (response != null) {
                        try {
                            Log.e("onSuccessResponse: ", response);
                            if (JsonParser.isSuccess(response)) {
                                // The old lists are emptied in place before being reassigned, so
                                // other holders of the old references see them become empty.
                                billers.clear();
                                billerInputs.clear();
                                billers = JsonParser.parseBillers(response.trim());
                                billerInputs = JsonParser.parseBillerInputs(response.trim());

                                Log.e(tag, "Billers : " + billers.size());
                                Log.e(tag, "Biller Inputs : " + billerInputs.size());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(String error) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Anchored to rootLayout, so it works only after onViewCreated. The OK action has an empty
     * handler, and tapping it simply dismisses the bar.
     */
    public final void showSnackbar(String msg) {
        Snackbar snackbar = Snackbar.make(rootLayout, msg, Snackbar.LENGTH_LONG);
        snackbar.setAction(context.getResources().getString(R.string.ok), view -> {

        });
        snackbar.show();
    }

    /**
     * Makes a shallow copy: a new list holding the same Biller objects. Filtering or reordering
     * the copy leaves billers untouched, but changes to an element show in both lists.
     */
    public final ArrayList<Biller> copyBillers() {
        ArrayList<Biller> copyList = new ArrayList<>();
        for (int i = 0; i < billers.size(); i++) {
            copyList.add(billers.get(i));
        }
        return copyList;
    }

    private void fetchDefaultBillers() {
        try {
            new SessionManager(context);
            HashMap<String, String> headrMap = new HashMap<>();
            headrMap.put("Authorization", "Bearer " + SessionManager.getAuthToken());

            final HashMap<String, String> params = new HashMap<>();
            String mURL = "https://login.billpay.example/api/bbps/get-default-biller-list";
            Log.e(tag, "mURL_default: " + mURL);
            // DefaultBillerCallback receives the fragment and handles the response, including
            // anything it does with defaultBillers.
            ApiClient.request(context, mURL, 0, "", params, headrMap, new DefaultBillerCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void fetchStates() {
        try {
            new SessionManager(context);
            HashMap<String, String> headrMap = new HashMap<>();
            headrMap.put("Authorization", "Bearer " + SessionManager.getAuthToken());

            final HashMap<String, String> params = new HashMap<>();
            // category.id is sent as the CategoryId query value. A null category throws before the
            // request and is caught by the outer catch.
            String mURL = "https://login.billpay.example/api/bbps/get-states-by-biller-category?CategoryId=" + category.id;
            Log.e(tag, "mURL: " + mURL);
            ApiClient.request(context, mURL, 0, "", params, headrMap, new ResponseListener() {
                @Override
                public void onSuccess(String response) {
                    if (response != null) {
                        try {
                            // A blank body is treated as a category without states. statesLoaded
                            // becomes false and billers are fetched straight away, with state slot
                            // 0 unless a state is already selected.
                            if(!TextUtils.isEmpty(response.trim())) {
                                // On a non-blank, non-success response nothing changes: no states
                                // are stored and no state is restored.
                                if (JsonParser.isSuccess(response)) {
                                    states.clear();
                                    states = JsonParser.parseStates(response.trim());
                                    statesLoaded = true;

                                    Log.e(tag, "State List: "+states.size());

                                    // A pending state id takes precedence over the id saved in
                                    // preferences.
                                    if (!pendingStateId.equalsIgnoreCase("")) {
                                        restoreStateFromId(BillPaymentFragment.this, pendingStateId);
                                    } else {
                                        restoreStateFromPrefs(BillPaymentFragment.this);
                                    }
                                }
                            } else {
                                statesLoaded = false;
                                fetchBillers();
                            }

                        } catch (Exception e) {
                            Log.e(tag, "onSuccess: ");
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(String error) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches the loaded states in order for the first whose integer id equals stateId. For
     * example, "12" selects the state with id 12. If nothing matches, selectedState keeps any
     * earlier value, and that value is applied again below. A non-numeric id throws
     * NumberFormatException, which the fetchStates callback catches.
     */
    public static void restoreStateFromId(BillPaymentFragment fragment, String stateId) {
        System.out.println("preferencesUtil.getUserStateId():" + stateId);
        if (!stateId.isEmpty()) {
            for (int i = 0; i < fragment.states.size(); i++) {
                if (fragment.states.get(i).id == Integer.parseInt(stateId)) {
                    fragment.selectedState = fragment.states.get(i);
                    break;
                }
            }

            // Null check for selectedState
            if(fragment.selectedState != null) {
                // Set state text
                etState.setText(fragment.selectedState.name);
                // Billers are requested for the restored state. resetSelection then clears the
                // biller, district and distributor fields but leaves selectedState, so the request
                // and the cleared form both match the new state.
                fragment.fetchBillers();
                fragment.resetSelection();
            }
        }
    }

    /**
     * Works like restoreStateFromId, but the id comes from the saved "user_state_id" preference.
     * The empty default means no state is restored when none was saved.
     */
    public static void restoreStateFromPrefs(BillPaymentFragment fragment) {
        new SessionManager(fragment.context);
        String preferencesUtil = SessionManager.preferences.getString("user_state_id", "");
        System.out.println("preferencesUtil.getUserStateId():" + preferencesUtil);
        if (!preferencesUtil.isEmpty()) {
            for (int i = 0; i < fragment.states.size(); i++) {
                if (fragment.states.get(i).id == Integer.parseInt(preferencesUtil)) {
                    fragment.selectedState = fragment.states.get(i);
                    break;
                }
            }

            // Null check for selectedState
            if(fragment.selectedState != null) {
                // Set state text
                etState.setText(fragment.selectedState.name);
                fragment.fetchBillers();
                fragment.resetSelection();
            }
        }
    }

    /**
     * Looks up a transaction by the given stan and shows the first match in a detail dialog. The
     * progress bar is shown and the button disabled for the whole request. Success, error and the
     * offline branch each hide the bar and enable the button again.
     */
    public final void fetchTransactionList(String stan) {
        try {
            progressBar.setVisibility(View.VISIBLE);
            fetchButton.setEnabled(false);
            if(isFetchMode)
            {
                fetchButton.setText(context.getResources().getString(R.string.Fetch));
            }
            else
            {
                fetchButton.setText(context.getResources().getString(R.string.Pay));
            }

            new SessionManager(context);
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Authorization", "Bearer " + SessionManager.getAuthToken());

            HashMap<String, String> params = new HashMap<>();
            // The stan is placed into the path as given, followed by a fixed transaction-type
            // segment.
            String mURL = "https://login.billpay.example/api/bbps/get-transaction-list/"+stan+"/Bill%20Payment";
            Log.e(tag, "mURL: " + mURL);

            if(NetworkUtils.isNetworkAvailable(context)) {
                ApiClient.request(context, mURL, 0, null, params, headerMap, new ResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        progressBar.setVisibility(View.GONE);
                        fetchButton.setEnabled(true);
                        if(isFetchMode)
                        {
                            fetchButton.setText(context.getResources().getString(R.string.Fetch));
                        }
                        else
                        {
                            fetchButton.setText(context.getResources().getString(R.string.Pay));
                        }
                        if (response != null && !response.equalsIgnoreCase("")) {
                            Log.e("onSuccessResponse: ", response);
                            if (JsonParser.isSuccess(response)) {
                                ArrayList<TransactionData> transactionDataList = JsonParser.parseTransactions(response);

                                // Only the first parsed transaction is shown. An empty list shows
                                // nothing.
                                if (transactionDataList.size() > 0) {
                                    Bundle dataBundle = new Bundle();
                                    dataBundle.putParcelable("Transaction", transactionDataList.get(0));

                                    TransactionDetailFragment  transactionDetailDialog = new TransactionDetailFragment();
                                    transactionDetailDialog.setArguments(dataBundle);

                                    // Requires the host activity to be an AppCompatActivity,
                                    // because the dialog is shown through its support fragment
                                    // manager.
                                    transactionDetailDialog.show(((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportFragmentManager(), tag);
                                }
                            } else {
                                // On a non-success response the error message is only logged;
                                // nothing is shown to the user.
                                String errMsg = JsonParser.getErrorMessage(response);
                                if (errMsg != null) {
                                    Log.e(tag, "onSuccess: " + errMsg);
                                }
                            }
                        } else {
                            Log.e(tag, "onSuccess: null response");
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Log.e(tag, "onErrorResponse: " + error);
                        progressBar.setVisibility(View.GONE);
                        fetchButton.setEnabled(true);
                        if(isFetchMode)
                        {
                            fetchButton.setText(context.getResources().getString(R.string.Fetch));
                        }
                        else
                        {
                            fetchButton.setText(context.getResources().getString(R.string.Pay));
                        }

                    }
                });
            } else {
                progressBar.setVisibility(View.GONE);
                fetchButton.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the full distributor list once. filterDistributors later narrows it by district on the
     * device, so picking a district needs no further request.
     */
    private void fetchLPGDistributor() {
        try {
            new SessionManager(context);
            HashMap<String, String> headrMap = new HashMap<>();
            headrMap.put("Authorization", "Bearer " + SessionManager.getAuthToken());

            final HashMap<String, String> params = new HashMap<>();
            String mURL = "https://login.billpay.example/api/bbps/get-lpg-distributor-list";
            Log.e(tag, "mURL: " + mURL);
            ApiClient.request(context, mURL, 0, "", params, headrMap, new DistributorListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads every district in one request. filterDistricts narrows them by state on the device.
     */
    private void fetchDistrict() {
        try {
            new SessionManager(context);
            HashMap<String, String> headrMap = new HashMap<>();
            headrMap.put("Authorization", "Bearer " + SessionManager.getAuthToken());

            final HashMap<String, String> params = new HashMap<>();
            String mURL = "https://login.billpay.example/api/miscellaneous/get-district";
            Log.e(tag, "mURL: " + mURL);
            ApiClient.request(context, mURL, 0, "", params, headrMap, new DistrictListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new list of districts whose stateId equals stateID, in their original order. For
     * example, districts with state ids 3, 7, 3 and stateID 3 give the first and third. The result
     * is empty when none match or the districts have not loaded yet.
     */
    public static ArrayList<District> filterDistricts(BillPaymentFragment fragment, int stateID) {
        ArrayList<District> filterDistrict = new ArrayList<>();
        for (int i = 0; i < fragment.districts.size(); i++) {
            if (fragment.districts.get(i).stateId == stateID) {
                filterDistrict.add(fragment.districts.get(i));
            }
        }
        return filterDistrict;
    }

    /**
     * Same approach as filterDistricts, keyed on districtId. The loaded distributor list itself is
     * never changed.
     */
    public static ArrayList<Distributor> filterDistributors(BillPaymentFragment fragment, int districtId) {
        ArrayList<Distributor> filterDistributor = new ArrayList<>();
        for (int i = 0; i < fragment.distributors.size(); i++) {
            if (fragment.distributors.get(i).districtId == districtId) {
                filterDistributor.add(fragment.distributors.get(i));
            }
        }
        return filterDistributor;
    }

    /**
     * Stops at the first failed check, shows a snackbar naming the parameter, and returns false.
     * Data types other than NUMERIC and ALPHANUMERIC pass once the length check passes. dataType
     * must be non-null, since compareToIgnoreCase is called on it.
     */
    public final boolean validateInput(String strValue, BillerInput input) {
        // Length is checked only when both bounds are non-zero. For example, with min 10 and max
        // 12, "12345" (length 5) fails. If either bound is 0, no length check is done at all.
        if(input.minLength != 0 && input.maxLength != 0) {
            if (strValue.length() < input.minLength || strValue.length() > input.maxLength) {
                showSnackbar(context.getResources().getString(R.string.Please_enter_valid_space) + input.paramName);
                return false;
            }
        }

        if(input.dataType.compareToIgnoreCase("NUMERIC") == 0) {
            // The pattern and matcher are stored in the static PatternHolder fields, so each call
            // overwrites what any earlier call left there. The + means an empty string fails.
            PatternHolder.pattern = Pattern.compile("^[0-9]+$");
            PatternHolder.matcher = PatternHolder.pattern.matcher(strValue);
            if(!PatternHolder.matcher.matches()) {
                showSnackbar(context.getResources().getString(R.string.Please_enter_valid_space) + input.paramName);
                return false;
            }
        }

        if(input.dataType.compareToIgnoreCase("ALPHANUMERIC") == 0) {
            // Accepts only ASCII letters and digits. Spaces or symbols, for example "AB-12", fail.
            PatternHolder.pattern = Pattern.compile("^[a-zA-Z0-9]+$");
            PatternHolder.matcher = PatternHolder.pattern.matcher(strValue);
            if(!PatternHolder.matcher.matches()) {
                showSnackbar(context.getResources().getString(R.string.Please_enter_valid_space) + input.paramName);
                return false;
            }
        }

        return true;
    }

    /**
     * Clears the tracking list and the container together, so paramLayouts always matches the
     * views actually shown.
     */
    public final void clearParamViews() {
        paramLayouts.clear();
        paramsLayout.removeAllViews();
    }

    /**
     * A full reset that goes further than resetSelection: it also clears the state selection, the
     * state text and the customer number.
     */
    public final void clearFields() {
        selectedState = null;
        selectedBiller = null;

        selectedDistrict = null;
        selectedDistributor = null;

        etState.setText("");
        etBiller.setText("");
        etCustomerNumber.setText("");
        etAmount.setText("");
        etDistrict.setText("");
        etDistributor.setText("");

        clearParamViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data is assumed non-null here. The form is cleared before the result is parsed, so it
        // resets even when no stan is found.
        if (requestCode == 674 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("ResultData");
            clearFields();
            String stan = JsonParser.parseResultData(result);

            // A null or blank stan skips the lookup. Otherwise the matching transaction is fetched
            // and shown.
            if(stan != null && !stan.trim().isEmpty()) {
                fetchTransactionList(stan);
            }
        }
    }

}
