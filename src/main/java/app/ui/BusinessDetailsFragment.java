/*
 * Collects a business's registration details (name, address, pin code, GST, PAN and bank account)
 * in a form fragment. onCreateView takes a parcelable "B2BUser" from the arguments. onViewCreated
 * then binds the views, sets character filters, prefills the pin code when that user has one, and
 * gives each field its own watcher, focus listener or click listener. Every one of those listeners
 * is built with this fragment and reads or writes its public fields, so flags such as panEmpty,
 * gstAvailable, pincodeId and selectedBank are state shared between them. A registration-data
 * request is posted 800 ms after the view is created, and showPincodePopup rebuilds the pin code
 * dropdown from pinCodeEntries.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.adapter.PincodeArrayAdapter;
import app.config.ApiUrls;
import app.helper.AppUtils;
import app.model.B2bUser;
import app.model.BankDetails;
import app.model.PincodeItem;
import app.util.ApiClient;
import app.util.SessionManager;

import androidx.appcompat.widget.ListPopupWindow;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class BusinessDetailsFragment extends Fragment {

    public static final int baseIndex = 0;

    /**
     * Stored in onAttach; the delayed registration request and showPincodePopup both use it, so
     * neither may run before attachment.
     */
    public Context context;

    public TextInputLayout businessNameLayout, addressLayout, pinCodeLayout, gstLayout, panLayout, accountNumberLayout, accountHolderLayout, bankLayout;
    public TextInputEditText businessNameInput, addressInput, pinCodeInput, gstInput, panInput, accountNumberInput, accountHolderInput, bankInput;

    public ProgressBar progressBar;
    public ProgressBar pinCodeProgress;


    public MaterialButton nextButton, backButton;

    /**
     * The dropdown currently on screen, if any; showPincodePopup dismisses it before building a
     * new one, so at most one is open.
     */
    public ListPopupWindow pincodePopup;

    /**
     * Starts as an empty B2bUser and is replaced by the "B2BUser" argument in onCreateView; a
     * missing or null parcelable under that key leaves it null, which is why onViewCreated checks
     * it.
     */
    public B2bUser businessUser = new B2bUser();

    public boolean autoCheckGst = true;
    public boolean autoCheckPin = true;

    /**
     * Set to true only when onViewCreated prefills the pin code from businessUser.
     */
    public boolean pinCodeFilled = false;

    /**
     * Holds businessUser.pinCodeDetails when the pin code is prefilled, and stays null otherwise.
     */
    public String preloadedValue = null;

    /**
     * Set from the "Bank" extra of the picker result in onActivityResult.
     */
    public BankDetails selectedBank;

    /** Whether the PAN and GST fields were blank when they lost focus; whether the PAN and GST number were found free. */
    public boolean panEmpty = true, gstEmpty = true, panValid = false, gstAvailable = false;

    /** The post office chosen from the pin code list (its id), and whether one was. */
    public String pincodeId = null;
    public boolean isPincodeSelected = false;

    /**
     * Source list for showPincodePopup, which filters it against the text in pinCodeInput.
     */
    public ArrayList<PincodeItem> pinCodeEntries = new ArrayList<>();
    public Set<PincodeItem> uniquePinCodes = new HashSet<>();


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the bank picker
        if (requestCode == 1565 && resultCode == Activity.RESULT_OK) {
            // The whole parcel is kept in selectedBank, while the field shows only bankName and
            // the log line also records bankCode.
            selectedBank = data.getParcelableExtra("Bank");
            bankInput.setText(selectedBank.bankName);

            AppUtils.logBuilder(new StringBuilder().append("onActivityResult: ").append(selectedBank.bankName).append("-"),
                    selectedBank.bankCode, "REGISTRATION");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_business_details, container, false);

        // With no arguments, businessUser keeps the empty default set at its declaration.
        Bundle bundle = this.getArguments();

        if (bundle != null) {

            if (bundle.containsKey("B2BUser")) {
                businessUser = bundle.getParcelable("B2BUser");
            }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        businessNameLayout = (TextInputLayout) view.findViewById(R.id.txt_lyt_business_details_edt_business_name);
        businessNameInput = (TextInputEditText) view.findViewById(R.id.business_details_edt_business_name);

        addressLayout = (TextInputLayout) view.findViewById(R.id.txt_lyt_business_details_edt_address);
        addressInput = (TextInputEditText) view.findViewById(R.id.business_details_edt_address);
        pinCodeLayout = (TextInputLayout) view.findViewById(R.id.txt_lyt_business_details_edt_pin_code);
        pinCodeInput = (TextInputEditText) view.findViewById(R.id.business_details_edt_pin_code);

        gstLayout = (TextInputLayout) view.findViewById(R.id.txt_lyt_business_details_edt_gst);
        gstInput = (TextInputEditText) view.findViewById(R.id.business_details_edt_gst);

        panLayout = (TextInputLayout) view.findViewById(R.id.txt_lyt_business_details_edt_pan);
        panInput = (TextInputEditText) view.findViewById(R.id.business_details_edt_pan);

        accountNumberLayout = (TextInputLayout) view.findViewById(R.id.txt_lyt_business_details_edt_account_number);
        accountNumberInput = (TextInputEditText) view.findViewById(R.id.business_details_edt_account_number);

        accountHolderLayout = (TextInputLayout) view.findViewById(R.id.txt_lyt_business_details_edt_account_holder_name);
        accountHolderInput = (TextInputEditText) view.findViewById(R.id.business_details_edt_account_holder_name);

        bankLayout = (TextInputLayout) view.findViewById(R.id.txt_lyt_business_details_edt_bank);
        bankInput = (TextInputEditText) view.findViewById(R.id.business_details_edt_bank);


        progressBar = (ProgressBar) view.findViewById(R.id.pbProgress);
        pinCodeProgress = (ProgressBar) view.findViewById(R.id.pbPincodeProgress);

        nextButton = (MaterialButton) view.findViewById(R.id.btn_business_details_next);
        backButton = (MaterialButton) view.findViewById(R.id.btn_business_details_back);

        // setFilters replaces any filters the layout gave these inputs: names accept only letters
        // and spaces, and the address also accepts digits.
        businessNameInput.setFilters(new InputFilter[]{letterFilter});
        accountHolderInput.setFilters(new InputFilter[]{letterFilter});
        addressInput.setFilters(new InputFilter[]{alphanumericFilter});


        if (businessUser != null) {
            if (businessUser.pinCode != null) {
                AppUtils.logBuilder(AppUtils.newBuilder("initView Pin: "), businessUser.pinCode, "REGISTRATION");

                // A prefilled pin code switches the field to plain text capped at 40 characters,
                // in place of whatever input type and filters the layout set.
                pinCodeInput.setInputType(InputType.TYPE_CLASS_TEXT);
                pinCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});

                preloadedValue = businessUser.pinCodeDetails;
                // This runs before the listeners below are attached, so the prefill does not fire
                // PincodeTextWatcher or any other watcher.
                pinCodeInput.setText(businessUser.pinCode);
                pinCodeFilled = true;

                pinCodeLayout.setEndIconDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_done));
            }
        }

        // Each listener below is constructed with this fragment and works through its public
        // fields rather than holding state of its own.
        businessNameInput.addTextChangedListener(new BusinessNameTextWatcher(this));

        businessNameInput.setOnFocusChangeListener(new BusinessDetailsNameFocusListener(this));


        addressInput.addTextChangedListener(new AddressTextWatcher(this));

        addressInput.setOnFocusChangeListener(new BusinessAddressFocusListener(this));

        gstInput.addTextChangedListener(new GstTextWatcher(this));

        gstInput.setOnFocusChangeListener(new GstFocusListener(this));

        panInput.addTextChangedListener(new BusinessPanTextWatcher(this));

        panInput.setOnFocusChangeListener(new PanCardFocusListener(this));


        // The bank is picked by a click, not by typing; the choice comes back through
        // onActivityResult with request code 1565.
        bankInput.setOnClickListener(new BankClickListener(this));


        accountHolderInput.addTextChangedListener(new AccountHolderTextWatcher(this));

        accountHolderInput.setOnFocusChangeListener(new AccountHolderFocusListener(this));


        accountNumberInput.addTextChangedListener(new AccountNumberTextWatcher(this));

        accountNumberInput.setOnFocusChangeListener(new AccountNumberFocusListener(this));


        pinCodeInput.setOnFocusChangeListener(new BusinessDetailsPincodeFocusListener(this));
        pinCodeInput.addTextChangedListener(new PincodeTextWatcher(this));


        nextButton.setOnClickListener(new BusinessDetailsSubmitClickListener(this));

        backButton.setOnClickListener(new BusinessDetailsBackStackClickListener(this));

        // new Handler() binds to the looper of the calling thread, which is the main thread here.
        // After 800 ms the request goes out with method code 0, an empty body and a bearer token
        // from SessionManager, and RegistrationDataCallback receives the reply. Exceptions thrown
        // while setting it up are only printed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> header = new HashMap<String, String>();
                    SessionManager sessionManager = new SessionManager(context);
                    header.put("Authorization", "Bearer " + sessionManager.getToken());
                    HashMap<String, String> postData = new HashMap<String, String>();
                    String mURL = ApiUrls.REGISTRATION_DATA + "1";
                    Log.e("REGISTRATION", "mURL: " + mURL);
                    ApiClient.sendRequest(context, mURL, 0, "", postData, header, new RegistrationDataCallback(BusinessDetailsFragment.this, 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 800);
    }


    /**
     * Dismisses any open popup, keeps the entries whose pin code AppUtils.inputMatches accepts
     * against the current input, and shows a new popup anchored under pinCodeInput. The popup is
     * shown even when nothing matches, in which case its list is empty.
     */
    public static void showPincodePopup(BusinessDetailsFragment fragment) {
        Log.e("REGISTRATION", "setPincodePopupList: ");

        if (fragment.pincodePopup != null) {
            fragment.pincodePopup.dismiss();
        }

        ArrayList<PincodeItem> filteredPinCodes = new ArrayList<>();

        for (int index = 0; index < fragment.pinCodeEntries.size(); index++) {
            // The pin code is stored as a long and turned into its decimal string before matching,
            // e.g. 560001 becomes "560001".
            String pinCode = Long.toString(fragment.pinCodeEntries.get(index).pinCode);

            if (AppUtils.inputMatches(fragment.pinCodeInput, pinCode)) {
                filteredPinCodes.add(fragment.pinCodeEntries.get(index));
            }

        }


        fragment.pincodePopup = new ListPopupWindow(fragment.context);
        // The adapter and PincodeClickListener share filteredPinCodes, so a clicked position
        // indexes the filtered list, not pinCodeEntries.
        PincodeArrayAdapter arrayAdapter = new PincodeArrayAdapter(fragment.getActivity(), filteredPinCodes, new PincodeClickListener(fragment, filteredPinCodes));
        fragment.pincodePopup.setAnchorView(fragment.pinCodeInput);
        fragment.pincodePopup.setAdapter(arrayAdapter);
        fragment.pincodePopup.show();
    }


    /**
     * Only the inserted range start..end is filtered; text already in dest is left alone. Editable
     * sources are cut in place and returned, and any other source is copied without the rejected
     * characters. For example, typing "A1 b!" keeps "A b".
     */
    public InputFilter letterFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Allow letters and spaces, discard anything else
            if (source instanceof SpannableStringBuilder) {
                SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder) source;
                // Walking from end-1 down to start means each deletion shifts only characters
                // already checked, so the indices still to visit stay valid.
                for (int i = end - 1; i >= start; i--) {
                    char currentChar = source.charAt(i);
                    if (!Character.isLetter(currentChar) && !Character.isSpaceChar(currentChar)) {
                        sourceAsSpannableBuilder.delete(i, i + 1);
                    }
                }
                return source;
            } else {
                // A plain String source cannot be edited, so the kept characters are copied into a
                // new String, which carries no spans.
                StringBuilder filteredStringBuilder = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char currentChar = source.charAt(i);
                    if (Character.isLetter(currentChar) || Character.isSpaceChar(currentChar)) {
                        filteredStringBuilder.append(currentChar);
                    }
                }
                return filteredStringBuilder.toString();
            }
        }
    };

    /**
     * Same scheme as letterFilter, but digits are also kept; for example, "Flat #4, Road" becomes
     * "Flat 4 Road".
     */
    public InputFilter alphanumericFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Allow alphanumeric characters and spaces, discard anything else
            if (source instanceof SpannableStringBuilder) {
                SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder) source;
                for (int i = end - 1; i >= start; i--) {
                    char currentChar = source.charAt(i);
                    if (!Character.isLetterOrDigit(currentChar) && !Character.isSpaceChar(currentChar)) {
                        sourceAsSpannableBuilder.delete(i, i + 1);
                    }
                }
                return source;
            } else {
                StringBuilder filteredStringBuilder = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char currentChar = source.charAt(i);
                    if (Character.isLetterOrDigit(currentChar) || Character.isSpaceChar(currentChar)) {
                        filteredStringBuilder.append(currentChar);
                    }
                }
                return filteredStringBuilder.toString();
            }
        }
    };


}
