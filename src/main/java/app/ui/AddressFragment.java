/*
 * Registration screen that collects a user's personal, address, business, bank, PAN, email and
 * date-of-birth details and checks several of them against server lookups. onCreateView takes an
 * optional passed B2bUser and KYC-rejected flag. onViewCreated binds the views, attaches input
 * filters and separate watcher and listener classes, prefills a known pincode and requests the
 * registration status. Each listener class is given this fragment, so it reads and writes the
 * fragment's public fields. The static helpers take the fragment as an argument and send the PAN,
 * email and pincode lookups, whose callbacks write back into it. Pincode results are filtered
 * against the typed text to fill in the first match or to list them in a popup.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.adapter.PincodeArrayAdapter;
import app.config.ApiUrls;
import app.helper.AppUtils;
import app.model.B2bUser;
import app.model.BankDetails;
import app.model.PincodeItem;
import app.model.ProcessStep;
import app.util.ApiClient;
import app.util.ApiRequester;
import app.util.PermissionCodes;
import app.util.SessionManager;
import androidx.appcompat.widget.ListPopupWindow;
import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Implements the Host interfaces so the name watchers can reach their layouts and the pincode
 * watcher can report a complete pincode back to this fragment.
 */
public class AddressFragment extends Fragment implements FirstNameTextWatcher.Host, LastNameTextWatcher.Host,
        PinCodeTextWatcher.Host, ScreenHost {

    public String logTag = "REGISTRATION";
    public Activity activity;
    /**
     * Server id of the chosen pincode: null while none is chosen, cleared before each lookup, and
     * set from the passed user or from the first matching item.
     */
    public String pincodeId = null;
    /**
     * Static, so shared by all instances and kept across fragment recreation; the value stays
     * "0.0" until requestLocation gets a location.
     */
    public static String latitude = "0.0";
    public static String longitude = "0.0";

    public TextInputLayout firstNameLayout, lastNameLayout, addressIdLayout, pinCodeLayout, panNoLayout, dobLayout, emailLayout, businessPinCodeLayout, accountLayout, businessNameLayout, bankLayout,addressLayout;
    public TextInputEditText firstNameEdt, lastNameEdt, addressIdEdt, pinCodeEdt, panNoEdt, dobEdt, emailEdt, businessPinCodeEdt, accountNumberEdt, businessNameEdt, bankEdt,addressEdt;

    public MaterialButton backButton;
    public MaterialButton nextButton;
    public AppCompatCheckBox addressCheckBox;
    public Context context;
    public ListPopupWindow pincodePopup, businessPincodePopup;
    public ProgressBar pincodeProgress, businessPincodeProgress;
    public EmailScreen detailsValidator;
    public ApiRequester locationHelper;

    public B2bUser customer = new B2bUser();
    public BankDetails selectedBank;

    /**
     * isPinSelected is set by the prefill and by applyFirstPincode and cleared in
     * onPinCodeEntered; isDobSelected is set once a date is picked.
     */
    public boolean isBusinessPinSelected = false, isPinSelected = false, isDobSelected = false;

    /**
     * Set in onDatePicked to the age computed from the picked date; stays 0 until a date is
     * picked.
     */
    public int pinCodeIndex = 0;
    /**
     * Candidates from the last pincode lookup, filtered against the typed text by
     * applyFirstPincode and showPincodeList.
     */
    public ArrayList<PincodeItem> pincodeList = new ArrayList<>();
    /**
     * Grows with each collectUniquePincodes call. That method only adds, so items from earlier
     * lookups stay, and the HashSet drops duplicates by equals and hashCode.
     */
    public Set<PincodeItem> uniquePincodes = new HashSet<>();
    public String pendingPincode = null;
    /**
     * Candidates for the business pincode field, read by showBusinessPincodeList.
     */
    public ArrayList<PincodeItem> businessPincodeList = new ArrayList<>();

    public boolean isEmailValid = false;
    public boolean isPanValid = false;
    public ArrayList<ProcessStep> processSteps = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored because requestLocation, the static helpers and the listeners use context and
        // activity. Both are set before onCreateView runs, since onAttach comes first in the
        // fragment lifecycle.
        this.context = context;
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_details, container, false);
        // Arguments are optional; without them the empty default B2bUser and a false KYC flag are
        // used.
        Bundle args = getArguments();
        if (args != null) {
            // Check if a specific key exists
            if (args.containsKey("B2BUser")) {
                // A non-null value replaces the default empty B2bUser; a null value keeps the default.
                B2bUser passedUser = args.getParcelable("B2BUser");
                if (passedUser != null) {
                    customer = passedUser;
                }
            }
            if (args.containsKey("isKycRejected")) {
                isKycRejected = args.getBoolean("isKycRejected", false); // false is default value if not found
            }
        }

        // Debug output of the passed user's registration flags to standard output.
        System.out.println("*********Personal detail**********");
        System.out.println("isPersonal_details_Register:" + customer.personalDetailsRegistered);
        System.out.println("isVideo_uploaded:" + customer.videoUploaded);
        System.out.println("isVideo_rejected:" + customer.videoRejected);
        System.out.println("isPersonal_details:" + customer.personalDetailsRegistered);
        System.out.println("isKycRejected:" + isKycRejected );
        System.out.println("getNextProcessStepId:" + customer.nextProcessStepId );

        // Needs activity and context from onAttach. If permission is missing it only asks for it,
        // so the coordinates keep their previous values.
        requestLocation();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        requestLocation();

        detailsValidator = new EmailScreen();
        businessPinCodeEdt = view.findViewById(R.id.details_edt_business_pin_code);
        emailEdt = view.findViewById(R.id.details_edt_email);

        businessPinCodeLayout = view.findViewById(R.id.txt_lyt_details_edt_business_pin_code);
        emailLayout = view.findViewById(R.id.txt_lyt_details_edt_email);
        businessPincodeProgress = view.findViewById(R.id.pbBusinessPincodeProgress);

        businessNameEdt = view.findViewById(R.id.business_details_edt_business_name);
        businessNameLayout = view.findViewById(R.id.txt_lyt_business_details_edt_business_name);
        addressLayout = view.findViewById(R.id.txt_lyt_business_details_edt_address);
        addressEdt = view.findViewById(R.id.business_details_edt_address);
        accountLayout = view.findViewById(R.id.txt_lyt_business_details_edt_account_number);
        accountNumberEdt = view.findViewById(R.id.business_details_edt_account_number);
        bankLayout = view.findViewById(R.id.txt_lyt_business_details_edt_bank);
        bankEdt = view.findViewById(R.id.business_details_edt_bank);


        firstNameLayout = view.findViewById(R.id.txt_lyt_details_edt_first_name);
        lastNameLayout = view.findViewById(R.id.txt_lyt_details_edt_last_name);
        addressIdLayout = view.findViewById(R.id.txt_lyt_details_edt_address_ID);
        pinCodeLayout = view.findViewById(R.id.txt_lyt_details_edt_pin_code);
        TextInputLayout cityLayout = view.findViewById(R.id.txt_lyt_details_edt_city);
        panNoLayout = view.findViewById(R.id.txt_lyt_details_edt_pan_no);
        dobLayout = view.findViewById(R.id.txt_lyt_details_edt_dob);

        firstNameEdt = view.findViewById(R.id.details_edt_first_name);
        lastNameEdt = view.findViewById(R.id.details_edt_last_name);
        addressIdEdt = view.findViewById(R.id.details_edt_address_ID);
        pinCodeEdt = view.findViewById(R.id.details_edt_pin_code);
        TextInputEditText cityEdt = view.findViewById(R.id.details_edt_city);
        TextInputEditText stateEdt = view.findViewById(R.id.details_edt_state);
        panNoEdt = view.findViewById(R.id.details_edt_pan_no);
        dobEdt = view.findViewById(R.id.details_edt_dob);
        addressCheckBox = view.findViewById(R.id.cbPersonalDetailAddress);

        ProgressBar progressBar=view.findViewById(R.id.pbProgress);

        pincodeProgress = view.findViewById(R.id.pbPincodeProgress);
        nextButton = view.findViewById(R.id.btn_personal_details_next);
        backButton = view.findViewById(R.id.btn_personal_details_back);

        // setFilters replaces the whole filter array, so any length limit set in the layout no
        // longer applies to these two fields. The business name keeps letters and spaces; the
        // address also keeps digits.
        businessNameEdt.setFilters(new android.text.InputFilter[]{nameFilter});
        addressEdt.setFilters(new android.text.InputFilter[]{alphanumericFilter});

        // Each listener receives this fragment and works on its public fields, so all views must
        // be bound above before any listener can fire.
        emailEdt.addTextChangedListener(new PersonalDetailsEmailTextWatcher(this));
        emailEdt.setOnFocusChangeListener(new PersonalDetailsEmailFocusListener(this));
        businessPinCodeEdt.addTextChangedListener(new BusinessPinTextWatcher(this));
        businessPinCodeEdt.setOnFocusChangeListener(new PersonalDetailsBusinessPincodeFocusListener(this));
        // addressIdEdt gets a second watcher further down; both run on every change, in the order
        // they were added.
        addressIdEdt.addTextChangedListener(new BusinessAddressIdWatcher(this));
        addressCheckBox.setOnCheckedChangeListener(new AddressCheckListener(this));
        bankEdt.setOnClickListener(new BankClickListener(this));
        accountNumberEdt.addTextChangedListener(new AccountTextWatcher(this));
        accountNumberEdt.setOnFocusChangeListener(new PersonalDetailsAccountNumberFocusListener(this));
        businessNameEdt.addTextChangedListener(new BusinessNameTextWatcher(this));
        businessNameEdt.setOnFocusChangeListener(new BusinessNameFocusListener(this));
        addressEdt.addTextChangedListener(new AddressTextWatcher(this));
        addressEdt.setOnFocusChangeListener(new PersonalDetailsAddressFocusListener(this));

        // A pincode already known for the user is shown by its name and counted as chosen. This
        // runs before PinCodeTextWatcher is attached, so setting the text here starts no lookup.
        if (customer != null && customer.pincodeName != null) {
            Log.e(logTag, "initView Pin: " + customer.pincodeName);
            // The field switches to plain text with a 40-character limit, so the stored name fits
            // in place of a bare pincode.
            pinCodeEdt.setInputType(InputType.TYPE_CLASS_TEXT);
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(40);
            pinCodeEdt.setFilters(FilterArray);
            pincodeId = customer.pincodeId;
            pinCodeEdt.setText(customer.pincodeName);
            isPinSelected = true;
            // The tick end icon marks the pincode as accepted.
            pinCodeLayout.setEndIconDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_done));
        }

        // Focus starts on the first name field.
        firstNameEdt.setFocusable(true);
        firstNameEdt.setFocusableInTouchMode(true);
        firstNameEdt.requestFocus();


        nextButton.setOnClickListener(new KycSubmitClickListener(this));
        backButton.setOnClickListener(new BackStackClickListener(this));

        firstNameEdt.addTextChangedListener(new FirstNameTextWatcher(this));
        firstNameEdt.setOnFocusChangeListener(new FirstNameFocusListener(this));
        lastNameEdt.addTextChangedListener(new LastNameTextWatcher(this));
        lastNameEdt.setOnFocusChangeListener(new LastNameFocusListener(this));
        addressIdEdt.addTextChangedListener(new PersonalAddressIdWatcher(this));
        addressIdEdt.setOnFocusChangeListener(new AddressFocusListener(this));
        pinCodeEdt.addTextChangedListener(new PinCodeTextWatcher(this));
        pinCodeEdt.setOnFocusChangeListener(new PincodeFocusListener(this));
        panNoEdt.addTextChangedListener(new PanCardTextWatcher(this));
        panNoEdt.setOnFocusChangeListener(new PersonalDetailsPanCardFocusListener(this));
        dobEdt.setOnClickListener(new DobClickListener(this));

        // The dialog is handed to PersonalDetailsCallback along with this fragment; it is
        // dismissed here only when sending throws.
        ProgressDialog statusProgressDialog = new ProgressDialog(context, 0);
        AppUtils.showProgressDialog(context, R.string.Please_Wait___, statusProgressDialog, false);

        try {
            SessionManager sessionManager = new SessionManager(getActivity());
            HashMap<String, String> stringHashMap = new HashMap<>();
            // The status request carries the session's access token as a bearer Authorization
            // header, and its body is empty.
            stringHashMap.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            HashMap<String, String> postBodyParams = new HashMap<>();
            String mURL = ApiUrls.registrationStatusUrl;
            Log.e(logTag, "mURL: " + mURL);
            ApiClient.sendRequest(getActivity(), mURL, 0, ""/* postBody*/, postBodyParams, stringHashMap, new PersonalDetailsCallback(this,statusProgressDialog));

        } catch (Exception e) {
            e.printStackTrace();
            statusProgressDialog.dismiss();
        }
    }

    /**
     * Looks up the trimmed PAN text by appending it to panVerifyUrl; PanVerifyCallback handles the
     * reply. Both maps passed are empty, so unlike the status request no Authorization header is
     * added here. Exceptions while sending are only printed.
     */
    public static void fetchPanDetails(AddressFragment addressFragment) {
        try {
            String panNo = addressFragment.panNoEdt.getText().toString().trim();
            HashMap<String, String> postParam1 = new HashMap<>();
            HashMap<String, String> postBodyParams = new HashMap<>();
            String mURL = ApiUrls.panVerifyUrl + panNo;
            Log.e(addressFragment.logTag, "mURL: " + mURL);
            ApiClient.sendRequest(addressFragment.context, mURL, 0, ""/* postBody*/, postParam1, postBodyParams, new PanVerifyCallback(addressFragment));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps only letters and space characters; for example, typing "Ab1 c" yields "Ab c".
     */
    public InputFilter nameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An editable SpannableStringBuilder is pruned in place and returned, which keeps its
            // spans. The loop runs from the end so that deleting a character does not shift the
            // indices still to be visited.
            if (source instanceof SpannableStringBuilder) {
                SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder) source;
                for (int i = end - 1; i >= start; i--) {
                    char currentChar = source.charAt(i);
                    if (!Character.isLetter(currentChar) && !Character.isSpaceChar(currentChar)) {
                        sourceAsSpannableBuilder.delete(i, i + 1); // Delete invalid characters
                    }
                }
                return source;
            } else {
                // Any other source is copied into a new plain string, which drops spans.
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
     * Same two paths as nameFilter, but digits also pass; for example, "Flat 4B, Main-Rd" becomes
     * "Flat 4B MainRd".
     */
    public InputFilter alphanumericFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source instanceof SpannableStringBuilder) {
                SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder) source;
                for (int i = end - 1; i >= start; i--) {
                    char currentChar = source.charAt(i);
                    if (!Character.isLetterOrDigit(currentChar) && !Character.isSpaceChar(currentChar)) { // Allows digits as well
                        sourceAsSpannableBuilder.delete(i, i + 1); // Delete invalid characters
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

    /**
     * Sends the trimmed email text, appended to emailCheckUrl, for a check whose reply goes to
     * EmailCheckListener. No Authorization header is set, and send exceptions are only printed.
     */
    public static void fetchEmailDetails(AddressFragment addressFragment) {

        try {
            String panNo = addressFragment.emailEdt.getText().toString().trim();
            HashMap<String, String> postParam1 = new HashMap<>();
            HashMap<String, String> postBodyParams = new HashMap<>();
            String mURL = ApiUrls.emailCheckUrl + panNo;
            Log.e(addressFragment.logTag, "mURL: " + mURL);
            ApiClient.sendRequest(addressFragment.context, mURL, 0, ""/* postBody*/, postParam1, postBodyParams, new EmailCheckListener(addressFragment));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts a pincode lookup: the spinner shows and pincodeId is cleared, so a previous choice
     * does not survive the new search. The URL uses the first five characters of the pincode
     * field's text, and the pincode argument goes to BusinessPincodeCallback. With fewer than five
     * characters, substring throws, the catch prints the exception, and no request is sent.
     */
    public static void fetchBusinessPincodeData(AddressFragment addressFragment, String pincode) {
        try {
            addressFragment.pincodeProgress.setVisibility(View.VISIBLE);
            Log.e(addressFragment.logTag, "checkBusinessPincodeData: VISIBLE");
            addressFragment.pincodeId = null;
            String pincodeString = addressFragment.pinCodeEdt.getText().toString().trim();

            HashMap<String, String> postParam1 = new HashMap<>();
            HashMap<String, String> postBodyParams = new HashMap<>();
            String mURL = ApiUrls.pincodeSearchUrl + pincodeString.substring(0, 5);

            Log.e(addressFragment.logTag, "mURL: " + mURL);
            ApiClient.sendRequest(addressFragment.context, mURL, 0, ""/* postBody*/, postParam1, postBodyParams, new BusinessPincodeCallback(addressFragment,pincode));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the device location into the static latitude and longitude. If runtime permissions
     * apply and are missing, it requests them with request code 104 and reads nothing this time.
     * Otherwise a new ApiRequester reports whether a location is available; if none is, its
     * settings alert is shown and the old values stay.
     */
    public final void requestLocation() {
        if (PermissionCodes.needsRuntimePermissions() && !PermissionCodes.hasPermissions(activity, PermissionCodes.LOCATION_PERMISSIONS)) {
            ActivityCompat.requestPermissions(activity, PermissionCodes.LOCATION_PERMISSIONS, 104);
        } else {
            locationHelper = new ApiRequester(context);
            if (locationHelper.canGetLocation) {
                double strLatitude = locationHelper.getLatitude();
                double strLongitude = locationHelper.getLongitude();
                latitude = String.valueOf(strLatitude);
                longitude = String.valueOf(strLongitude);
                System.out.println("strLatitude:" + latitude);
                System.out.println("strLongitude:" + longitude);
            } else {
                locationHelper.showSettingsAlert();
            }
        }
    }

    /**
     * Auto-fills the pincode field with the first item in pincodeList whose pincode text
     * AppUtils.textMatches accepts for the field, then marks the pincode chosen and stores the
     * item's id. With no match, the field, isPinSelected and pincodeId stay as they were.
     */
    public static void applyFirstPincode(AddressFragment addressFragment) {
        Log.e(addressFragment.logTag, "setPincodePopupList: ");

        // Any open list is closed first, since the pick is made without it.
        if (addressFragment.pincodePopup != null) {
            addressFragment.pincodePopup.dismiss();
        }

        ArrayList<PincodeItem> allPincodeList = new ArrayList<>();
        for (int i = 0; i < addressFragment.pincodeList.size(); i++) {
            String pincodeString = Long.toString(addressFragment.pincodeList.get(i).pincode);

            if (AppUtils.textMatches(addressFragment.pinCodeEdt, pincodeString)) {
                allPincodeList.add(addressFragment.pincodeList.get(i));
            }
        }

        for (int i = 0; i < allPincodeList.size(); i++) {
            System.out.println("getMixName:" + allPincodeList.get(i).mixName);
        }

// Check if there's at least one item in the list
        if (allPincodeList.size() != 0) {
            // Accessing the first PincodeItem (index 0)
            PincodeItem firstItem = allPincodeList.get(0);
            // Plain text with a 40-character limit so the item's mixName fits; the caret then
            // moves to the end of the new text.
            addressFragment.pinCodeEdt.setInputType(InputType.TYPE_CLASS_TEXT);
            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(40);
            addressFragment.pinCodeEdt.setFilters(fArray);
            addressFragment.pinCodeEdt.setText(firstItem.mixName);
            addressFragment.pinCodeEdt.setSelection(addressFragment.pinCodeEdt.getText().length());
            addressFragment.pinCodeLayout.setEndIconDrawable(ContextCompat.getDrawable(addressFragment.getActivity(), R.drawable.ic_done));
            addressFragment.isPinSelected = true;
            addressFragment.pincodeId = Long.toString(firstItem.id);
        }

        System.out.println("pincodeID:" + addressFragment.pincodeId);

    }

    /**
     * Adds every value of the map to the fragment's uniquePincodes and returns that same set
     * rather than a copy, so later changes to it are seen by the caller.
     */
    public static Set<PincodeItem> collectUniquePincodes(AddressFragment addressFragment, Map<?, PincodeItem> map) {
        // Collect unique pincode items from the map values
        addressFragment.uniquePincodes.addAll(map.values());
        Log.e(addressFragment.logTag, "getUniquePincodeSet: " + addressFragment.uniquePincodes.size());
        return addressFragment.uniquePincodes;
    }

    /**
     * Shows the pincodeList items that match the field in a new popup anchored under it. The old
     * popup is dismissed first so only one stays open. The click listener gets the same filtered
     * list the adapter shows, so a clicked position maps to the right item.
     */
    public static void showPincodeList(AddressFragment addressFragment) {
        Log.e(addressFragment.logTag, "setPincodePopupList: ");

        if (addressFragment.pincodePopup != null) {
            addressFragment.pincodePopup.dismiss();
        }
        ArrayList<PincodeItem> allPincodeList = new ArrayList<>();
        for (int i = 0; i < addressFragment.pincodeList.size(); i++) {
            String pincodeString = Long.toString(addressFragment.pincodeList.get(i).pincode);

            if (AppUtils.textMatches(addressFragment.pinCodeEdt, pincodeString)) {
                allPincodeList.add(addressFragment.pincodeList.get(i));
            }
        }

        addressFragment.pincodePopup = new ListPopupWindow(addressFragment.context);
        PincodeArrayAdapter pinAdapter = new PincodeArrayAdapter(addressFragment.getActivity(), allPincodeList, new PersonalDetailsPincodeItemClickListener(addressFragment, allPincodeList));
        addressFragment.pincodePopup.setAnchorView(addressFragment.pinCodeEdt);
        addressFragment.pincodePopup.setAdapter(pinAdapter);
        addressFragment.pincodePopup.show();
    }

    /**
     * Same as showPincodeList, but for the business pincode field with its own list and popup, so
     * the two popups do not replace each other.
     */
    public static void showBusinessPincodeList(AddressFragment addressFragment) {
        Log.e(addressFragment.logTag, "setPincodePopupList: ");

        if (addressFragment.businessPincodePopup != null) {
            addressFragment.businessPincodePopup.dismiss();
        }

        ArrayList<PincodeItem> allPincodeList = new ArrayList<>();
        for (int i = 0; i < addressFragment.businessPincodeList.size(); i++) {
            String pincodeString = Long.toString(addressFragment.businessPincodeList.get(i).pincode);

            if (AppUtils.textMatches(addressFragment.businessPinCodeEdt, pincodeString)) {
                allPincodeList.add(addressFragment.businessPincodeList.get(i));
            }
        }

        addressFragment.businessPincodePopup = new ListPopupWindow(addressFragment.context);
        PincodeArrayAdapter pinAdapter = new PincodeArrayAdapter(addressFragment.getActivity(), allPincodeList, new BusinessPincodeItemClickListener(addressFragment, allPincodeList));
        addressFragment.businessPincodePopup.setAnchorView(addressFragment.businessPinCodeEdt);
        addressFragment.businessPincodePopup.setAdapter(pinAdapter);
        addressFragment.businessPincodePopup.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1565 is handled; other results are ignored. On RESULT_OK the intent
        // must carry a "Bank" extra, which becomes selectedBank and fills the bank field.
        switch (requestCode) {
            case 1565: {
                if (resultCode == Activity.RESULT_OK) {
                    bankLayout.setError("");
                    selectedBank = data.getParcelableExtra("Bank");
                    bankEdt.setText(selectedBank.bankName);
                    Log.e(logTag, "onActivityResult: " + selectedBank.bankName + "-" + selectedBank.bankCode);
                }
                break;
            }
        }
    }

    /**
     * Set from the isKycRejected argument in onCreateView; false otherwise.
     */
    public boolean isKycRejected = false;

    /**
     * Host getters that let the name watchers show errors on these layouts.
     */
    @Override
    public TextInputLayout getFirstNameLayout() {
        return firstNameLayout;
    }

    @Override
    public TextInputLayout getLastNameLayout() {
        return lastNameLayout;
    }

    /** Six digits in the pincode field (not the choice made from its list): its post offices are looked up. */
    @Override
    public void onPinCodeEntered(String pinCode) {
        // While the pincode popup is open, a complete pincode starts no new lookup. Otherwise the
        // earlier choice is dropped and a lookup starts.
        if (pincodePopup == null || !pincodePopup.isShowing()) {
            isPinSelected = false;
            fetchBusinessPincodeData(this, pinCode);
        }
    }

    /** The date of birth picked: shown, and the age (kept in pinCodeIndex) that the check reads. */
    @Override
    public void onDatePicked(android.widget.EditText field, java.util.Calendar day) {
        ScreenHost.super.onDatePicked(field, day);
        pinCodeIndex = PhysicalCardClickListener.age(day);
        isDobSelected = true;
        // The error is cleared because the field now holds a picked date.
        dobLayout.setError(null);
    }
}
