/*
 * Collects a customer's details and an optional nominee's details in a dialog fragment.
 * onCreateView binds every field, starts three authenticated lookups, and wires click, text and
 * selection handlers. Each lookup and handler receives the fragment and works on its public fields
 * and lists. Birth dates enter through onDatePicked as dd-MMM-yyyy text, and collectFormData later
 * copies the form's text into the String fields, converting those dates to yyyy-MM-dd. The static
 * helpers take the fragment as an argument, so handler classes can rebuild the pin code popups,
 * send the OTP request and fill the form from the stored profile.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.appcompat.widget.ListPopupWindow;

import common.network.NetworkUtils;
import common.util.AppUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.adapter.PincodeAdapter;
import app.config.ApiUrls;
import app.data.ProfileRepository;
import app.model.B2bUser;
import app.model.IncomeRange;
import app.model.DataItem;
import app.model.IncomeSelectionListener;
import app.model.PincodeModel;
import app.model.SelectionListener;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public class AccountFragment extends BaseDialogFragment {

    public static final String TAG = AccountFragment.class.getSimpleName();
    /**
     * Every value starts empty, so these can be read before collectFormData runs; collectFormData
     * refreshes all of them except pinCode, which none of the code here assigns.
     */
    public String firstName = "", lastName = "", dob = "", pinCode = "",email = "", mobile = "", pan = "";
    /**
     * accountMode starts as "Single" and is replaced by the text of whichever mode radio button
     * gets checked; none of the code here changes modeCode.
     */
    public String accountMode = "Single", modeCode = "2";
    public String houseOf = "";
    /**
     * nomineeName and nomineeDob are rewritten by collectFormData, but nomineePinCode is only
     * reset there, when its field is empty.
     */
    public String nomineeName = "", nomineeDob = "", nomineePinCode = "";
    public String address1 = "", address2 = "", address3 = "";
    public String city = "", state = "";
    /**
     * nomineePinCodeValue is cleared together with nomineePinCode whenever the nominee pin code
     * field is empty.
     */
    public String nomineeRelationship = "", nomineePinCodeValue = "";

    public View rootView;
    public TextInputLayout incomeLayout;
    public TextInputLayout houseOfLayout;
    public TextInputLayout nomineePinCodeLayout;
    public TextInputLayout relationshipLayout;
    public TextInputLayout dobLayout;
    public TextInputLayout pinCodeLayout;
    public LinearLayout buttonLayout;
    public LinearLayout nomineeDetailLayout;
    public ProgressBar progressBar;
    public TextInputEditText firstNameEdit, lastNameEdit,
            pinCodeEdit, emailEdit, dobEdit, mobileEdit, panEdit,
            nomineeNameEdit, nomineeDobEdit, nomineePinCodeEdit,
            address1Edit, address2Edit, addressLine3Edit,
            cityEdit, stateEdit;

    public TextInputEditText houseOfEdit, relationshipEdit;
    /**
     * Static, so it is shared by every AccountFragment and outlives this instance; onDestroyView
     * clears it only while it still holds this view's income field.
     */
    public static TextInputEditText incomeEdit;

    /**
     * Static and shared across instances; both are reset to empty each time onCreateView builds a
     * new view.
     */
    public static String cachedFirstName = "";
    public static String cachedLastName = "";

    public MaterialButton submitButton;
    public MaterialButton nomineeSubmitButton;
    public AppCompatCheckBox nomineeCheckBox;
    public RadioGroup modeRadioGroup1;
    public RadioGroup modeRadioGroup2;

    public SavingAccountOtpSheet detailsHelper;
    public Context context;

    /**
     * The two pin code popups are rebuilt by their show methods, which dismiss the previous popup
     * first; relationshipPopup is not created in the code here.
     */
    public ListPopupWindow nomineePincodePopup, pincodePopup, relationshipPopup;
    public IncomeSelectionListener incomeSelectionListener;
    public SelectionListener selectionListener;

    /**
     * pincodeList feeds showPincodePopup, filtered by the nominee pin code text, and nomineeList
     * feeds showNomineePincodePopup, filtered by the customer pin code text.
     */
    public ArrayList<PincodeModel> pincodeList = new ArrayList<>();
    public ArrayList<PincodeModel> nomineeList = new ArrayList<>();
    public ArrayList<IncomeRange> addressList = new ArrayList<>();
    public ArrayList<DataItem> stateList = new ArrayList<>();
    public ArrayList<String> relationships = new ArrayList<>();
    public int selectedIndex1 = 0;
    public int selectedIndex2 = 0;
    /** The customer's and the nominee's age in years, from the birth dates picked. */
    public int age, nomineeAge;

    public AccountFragment() {

        // Required empty public constructor

    }
    /**
     * onDatePicked replaces the matching calendar with the picked Calendar object itself, not with
     * a copy.
     */
    Calendar dobCalender = Calendar.getInstance(), nomineeDobCalender = Calendar.getInstance();
    Calendar myCalendar = Calendar.getInstance();

    /**
     * The two radio groups act as one set of choices. Checking a button here clears group 2 with
     * its listener detached, so the clear does not run group2CheckListener, and then reattaches
     * that listener.
     */
    public RadioGroup.OnCheckedChangeListener group1CheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // A checked id of -1 means the group was cleared, and nothing is updated in that case.
            if (i != -1) {
                modeRadioGroup2.setOnCheckedChangeListener(null);
                modeRadioGroup2.clearCheck();
                modeRadioGroup2.setOnCheckedChangeListener(group2CheckListener);

                int id1 = modeRadioGroup1.getCheckedRadioButtonId();
                int id2 = modeRadioGroup2.getCheckedRadioButtonId();
                // After the clear, group 2 reports -1, so this picks the group 1 button; with id1
                // valid and id2 = -1, the result is id1.
                int radioButtonId = id1 != -1 ? id1 : id2;


                RadioButton radioButton = rootView.findViewById(radioButtonId);
                accountMode = "";
                // The mode is the button's visible label, so that label text is exactly what
                // accountMode holds afterwards.
                accountMode = radioButton.getText().toString();
                Log.i("Selected_Mode", accountMode + "");
            }
        }
    };

    /**
     * Mirror of group1CheckListener: it clears group 1 with its listener detached, and the ternary
     * then falls through to id2 because id1 is now -1.
     */
    public RadioGroup.OnCheckedChangeListener group2CheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            if (i != -1) {
                modeRadioGroup1.setOnCheckedChangeListener(null);
                modeRadioGroup1.clearCheck();
                modeRadioGroup1.setOnCheckedChangeListener(group1CheckListener);

                int id1 = modeRadioGroup1.getCheckedRadioButtonId();
                int id2 = modeRadioGroup2.getCheckedRadioButtonId();
                int radioButtonId = id1 != -1 ? id1 : id2;
                RadioButton radioButton = rootView.findViewById(radioButtonId);
                accountMode = "";
                accountMode = radioButton.getText().toString();
                Log.i("Selected_Mode", accountMode + "");
            }
        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for later resource, toast and popup use, including by the static helpers that read
        // fragment.context.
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

        rootView = inflater.inflate(R.layout.fragment_save_account_home, container, false);
        // Shows the keyboard on entry and resizes the window for it rather than letting it cover
        // the form.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Static name caches start empty for every newly created view.
        cachedFirstName = "";
        cachedLastName = "";
        TextInputLayout firstNameLayout = (TextInputLayout) rootView.findViewById(R.id.tilSaveAccountHomeCustFirstName);
        TextInputLayout lastNameLayout = (TextInputLayout) rootView.findViewById(R.id.tilSaveAccountHomeCustLastName);
        dobLayout = (TextInputLayout) rootView.findViewById(R.id.tilSaveAccountHomeCustDob);
        pinCodeLayout = (TextInputLayout) rootView.findViewById(R.id.tilSaveAccountHomePinCode);
        TextInputLayout emailLayout = (TextInputLayout) rootView.findViewById(R.id.tilSaveAccountHomeCustEmail);
        TextInputLayout mobileLayout = (TextInputLayout) rootView.findViewById(R.id.tilSaveAccountHomeCustMobile);
        TextInputLayout panLayout = (TextInputLayout) rootView.findViewById(R.id.tilSaveAccountHomeCustPan);
        TextInputLayout statusLayout = (TextInputLayout) rootView.findViewById(R.id.tilSaveAccountHomeStatus);
        houseOfLayout = (TextInputLayout) rootView.findViewById(R.id.tilSaveAccountHomeHouseOf);
        TextInputLayout nomineeNameLayout = (TextInputLayout) rootView.findViewById(R.id.tilSaveAccountHomeNomineeName);
        TextInputLayout nomineeDobLayout = (TextInputLayout) rootView.findViewById(R.id.tilSaveAccountHomeNomineeDob);
        nomineePinCodeLayout = (TextInputLayout) rootView.findViewById(R.id.tilSaveAccountHomeNomineePinCode);
        TextInputLayout address1Layout = (TextInputLayout) rootView.findViewById(R.id.tilSaveAccountHomeCustAddress1);
        TextInputLayout address2Layout = (TextInputLayout) rootView.findViewById(R.id.tilSaveAccountHomeCustAddress2);
        TextInputLayout address3Layout = (TextInputLayout) rootView.findViewById(R.id.tilSaveAccountHomeCustAddress3);
        TextInputLayout cityLayout = (TextInputLayout) rootView.findViewById(R.id.tilSaveAccountHomeCustCity);
        TextInputLayout stateLayout = (TextInputLayout) rootView.findViewById(R.id.tilSaveAccountHomeState);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pbProgress);

        // A new SavingAccountOtpSheet is created with every view; the code here only stores it.
        detailsHelper = new SavingAccountOtpSheet();
        incomeLayout = (TextInputLayout) rootView.findViewById(R.id.tilSaveAccountHomeCustIncome);
        relationshipLayout = (TextInputLayout) rootView.findViewById(R.id.tilSaveAccountHomeRelationship);
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.llSaveAccountHomeButton);
        nomineeDetailLayout = (LinearLayout) rootView.findViewById(R.id.llSaveAccountHomeNomineeDetail);


        firstNameEdit = (TextInputEditText) rootView.findViewById(R.id.etSaveAccountHomeCustFirstName);

        lastNameEdit = (TextInputEditText) rootView.findViewById(R.id.etSaveAccountHomeCustLastName);

        dobEdit = (TextInputEditText) rootView.findViewById(R.id.etSaveAccountHomeCustDob);

        pinCodeEdit = (TextInputEditText) rootView.findViewById(R.id.etSaveAccountHomePinCode);

        emailEdit = (TextInputEditText) rootView.findViewById(R.id.etSaveAccountHomeCustEmail);

        mobileEdit = (TextInputEditText) rootView.findViewById(R.id.etSaveAccountHomeCustMobile);

        panEdit = (TextInputEditText) rootView.findViewById(R.id.etSaveAccountHomeCustPan);

        incomeEdit = (TextInputEditText) rootView.findViewById(R.id.etSaveAccountHomeCustIncome);

        final TextInputEditText statusEdit = (TextInputEditText) rootView.findViewById(R.id.etSaveAccountHomeStatus);

        houseOfEdit = (TextInputEditText) rootView.findViewById(R.id.etSaveAccountHomeHouseOf);

        nomineeNameEdit = (TextInputEditText) rootView.findViewById(R.id.etSaveAccountHomeNomineeName);

        nomineeDobEdit = (TextInputEditText) rootView.findViewById(R.id.etSaveAccountHomeNomineeDob);

        relationshipEdit = (TextInputEditText) rootView.findViewById(R.id.etSaveAccountHomeRelationship);

        nomineePinCodeEdit = (TextInputEditText) rootView.findViewById(R.id.etSaveAccountHomeNomineePinCode);

        address1Edit = (TextInputEditText) rootView.findViewById(R.id.etSaveAccountHomeCustAddress1);

        address2Edit = (TextInputEditText) rootView.findViewById(R.id.etSaveAccountHomeCustAddress2);

        addressLine3Edit = (TextInputEditText) rootView.findViewById(R.id.etSaveAccountHomeCustAddress3);

        cityEdit = (TextInputEditText) rootView.findViewById(R.id.etSaveAccountHomeCustCity);

        stateEdit = (TextInputEditText) rootView.findViewById(R.id.etSaveAccountHomeCustState);

        submitButton = (MaterialButton) rootView.findViewById(R.id.btSaveAccountHomeSubmit);

        MaterialButton cancelButton = (MaterialButton) rootView.findViewById(R.id.btSaveAccountHomeCancel);

        nomineeSubmitButton = (MaterialButton) rootView.findViewById(R.id.btSaveAccountHomeNomineeSubmit);
        nomineeCheckBox = (AppCompatCheckBox) rootView.findViewById(R.id.cbSaveAccountHomeNomineeDetail);

        modeRadioGroup1 = (RadioGroup) rootView.findViewById(R.id.radioGroup1);
        modeRadioGroup2 = (RadioGroup) rootView.findViewById(R.id.radioGroup2);
        // Both listeners are attached only after both groups are bound, since each listener
        // touches the other group.
        modeRadioGroup1.setOnCheckedChangeListener(group1CheckListener);
        modeRadioGroup2.setOnCheckedChangeListener(group2CheckListener);


        /** Fetch Status data */
        try {

            // A SessionManager is constructed before the static token is read, and the instance
            // itself is not kept; the same pattern comes before every request here.
            new SessionManager(getActivity());
            HashMap<String, String> headersMap = new HashMap<String, String>();
            // Each lookup sends the session token as a Bearer Authorization header, with an empty
            // parameter map, method code 0 and an empty body.
            headersMap.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            HashMap<String, String> paramsMap = new HashMap<String, String>();

            String mURL = ApiUrls.statusUrl;
            Log.e(TAG, "mURL: " + mURL);

            // Only this status lookup shows a dialog when building or sending the request throws;
            // the relationship and state lookups just print the stack trace.
            ApiClient.request(getActivity(), mURL, 0, "", paramsMap, headersMap, new StatusResponseHandler(this));
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showTransactionStatusDialog(getActivity(), context.getResources().getString(R.string.Error), e.getMessage(), 0);
        }


        /** Fetch Relationship data */
        try {

            new SessionManager(getActivity());
            HashMap<String, String> headersMap = new HashMap<String, String>();
            headersMap.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            HashMap<String, String> paramsMap = new HashMap<String, String>();

            String mURL = ApiUrls.relationshipUrl;
            Log.e(TAG, "mURL: " + mURL);

            ApiClient.request(getActivity(), mURL, 0, "", paramsMap, headersMap, new RelationshipResponseHandler(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        /** Fetch State data */
        try {

            new SessionManager(getActivity());
            HashMap<String, String> headersMap = new HashMap<String, String>();
            headersMap.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            HashMap<String, String> paramsMap = new HashMap<String, String>();

            String mURL = ApiUrls.stateUrl;
            Log.e(TAG, "mURL: " + mURL);

            ApiClient.request(getActivity(), mURL, 0, "", paramsMap, headersMap, new StateResponseHandler(this));
        } catch (Exception e) {
            e.printStackTrace();

        }


        // Every handler object gets this fragment and reads or writes its public fields, so
        // renaming or retyping a field affects these classes.
        houseOfEdit.setOnClickListener(new RelationPopupClickListener(this));

        nomineePinCodeEdit.addTextChangedListener(new LookupTextWatcher(this));

        pinCodeEdit.addTextChangedListener(new PanTextWatcher(this));

        submitButton.setOnClickListener(new CustomerDetailsClickListener(this));

        nomineeSubmitButton.setOnClickListener(new CustomerFormClickListener(this));

        incomeSelectionListener = new IncomeSelectionHandler(this);
        selectionListener = new SelectionHandler(this);

        // Both the layout and its edit text get the click handler, so a tap on either runs the
        // same action; the income field below is wired the same way.
        relationshipLayout.setOnClickListener(new RelationshipEditClickListener(this));

        relationshipEdit.setOnClickListener(new RelationshipEditClickListener(this));

        incomeEdit.setOnClickListener(new IncomeEditClickListener(this));


        incomeLayout.setOnClickListener(new IncomeEditClickListener(this));


        nomineeCheckBox.setOnCheckedChangeListener(new NomineeCheckListener(this));

        // One DobClickListener class serves both date fields, and onDatePicked tells them apart by
        // comparing the field with nomineeDobEdit.
        dobEdit.setOnClickListener(new DobClickListener(this));


        nomineeDobEdit.setOnClickListener(new DobClickListener(this));



        return rootView;
    }



    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Because incomeEdit is static, a newer instance may already have replaced it. It is
        // cleared only while it is still this view's field, so the static stops holding a
        // destroyed view without wiping another instance's field.
        if (rootView != null && incomeEdit == rootView.findViewById(R.id.etSaveAccountHomeCustIncome)) {
            incomeEdit = null;
        }

    }

    @Override
    public void onDetach() {

        super.onDetach();

    }

    @Override
    public void onDestroyOptionsMenu() {

        super.onDestroyOptionsMenu();

    }



    /** A birth date picked: shown as "05-Jan-1990" (what convertDate reads) and the age taken from it. */
    @Override
    public void onDatePicked(EditText field, Calendar day) {
        // Formatted with the default locale, as convertDate parses it, so the month abbreviation
        // written here can be read back.
        field.setText(new SimpleDateFormat("dd-MMM-yyyy").format(day.getTime()));
        Calendar today = Calendar.getInstance(), birthday = (Calendar) day.clone();
        // The age is the year difference, minus one when this year's birthday is still ahead. Born
        // 05-Jan-1990 with today 01-Jan-2024 gives 2024 - 1990 - 1 = 33; later in January it gives
        // 34.
        birthday.set(Calendar.YEAR, today.get(Calendar.YEAR));
        int years = today.get(Calendar.YEAR) - day.get(Calendar.YEAR) - (birthday.after(today) ? 1 : 0);
        // This is an identity check: any field other than nomineeDobEdit is treated as the
        // customer's date of birth.
        if (field == nomineeDobEdit) {
            nomineeDobCalender = day;
            nomineeAge = years;
        } else {
            dobCalender = day;
            age = years;
        }
    }

    /**
     * Turns dd-MMM-yyyy text, as written by onDatePicked, into yyyy-MM-dd; "05-Jan-1990" becomes
     * "1990-01-05". Text that does not parse gives an empty string after the stack trace is
     * printed.
     */
    public String convertDate(String date) {
        System.out.println("Given date is " + date);

        DateFormat srcDf = new SimpleDateFormat("dd-MMM-yyyy");
        DateFormat destDf = new SimpleDateFormat("yyyy-MM-dd");

        // parse the date string into Date object
        Date aDate = null;
        String formattedDate = "";
        try {
            aDate = srcDf.parse(date);
            // format the date into another format
            formattedDate = destDf.format(aDate);
            System.out.println("Output date is "+formattedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * Copies the form's text into the String fields. Optional fields become empty strings when
     * AppUtils.isEmptyField reports them empty, both birth dates are converted to yyyy-MM-dd, and
     * the customer pin code field is not read here.
     */
    public void collectFormData() {
        firstName = firstNameEdit.getText().toString();
        lastName = lastNameEdit.getText().toString();
        email = emailEdit.getText().toString();
        mobile = mobileEdit.getText().toString();
        pan = panEdit.getText().toString();
        houseOf = houseOfEdit.getText().toString();
        if (TextUtils.isEmpty(houseOf)) {
            houseOf = "";
        }
        if (AppUtils.isEmptyField(nomineeNameEdit)) {
            nomineeName = "";
        } else {
            nomineeName = nomineeNameEdit.getText().toString();
        }
        // When the nominee pin code field is filled, nomineePinCode and nomineePinCodeValue keep
        // whatever other code last set; only an empty field resets them.
        if (AppUtils.isEmptyField(nomineePinCodeEdit)) {
            nomineePinCode = "";
            nomineePinCodeValue = "";
        }

        if (AppUtils.isEmptyField(address1Edit)) {
            address1 = "";
        } else {
            address1 = address1Edit.getText().toString();
        }
        if (AppUtils.isEmptyField(address2Edit)) {
            address2 = "";
        } else {
            address2 = address2Edit.getText().toString();
        }
        if (AppUtils.isEmptyField(addressLine3Edit)) {
            address3 = "";
        } else {
            address3 = addressLine3Edit.getText().toString();
        }
        if (AppUtils.isEmptyField(cityEdit)) {
            city = "";
        } else {
            city = cityEdit.getText().toString();
        }
        if (AppUtils.isEmptyField(stateEdit)) {
            state = "";
        } else {
            state = stateEdit.getText().toString();
        }

        if (AppUtils.isEmptyField(dobEdit)) {
            dob = "";
        } else {
            // If the text does not match dd-MMM-yyyy, for instance a stored dob that
            // loadCustomerDetails copied in some other format, dob becomes an empty string.
            dob = convertDate(dobEdit.getText().toString());
        }
        if (AppUtils.isEmptyField(nomineeDobEdit)) {
            nomineeDob = "";
        } else {
            nomineeDob = convertDate(nomineeDobEdit.getText().toString());
        }

    }

    /**
     * Builds a fresh popup of the customer's pin code areas (nomineeList, which the customer's pin
     * code lookups fill) filtered by what is typed. The previous popup is dismissed first, so only
     * one is ever shown.
     */
    public static void showNomineePincodePopup(AccountFragment fragment) {
        // Throws NullPointerException for a null fragment before any popup state is touched.
        Objects.requireNonNull(fragment);
        Log.e(TAG, "setPincodePopupList: ");
        if (fragment.nomineePincodePopup != null) {
            fragment.nomineePincodePopup.dismiss();
        }
        ArrayList<PincodeModel> tempList = new ArrayList<>();

        // Entries are kept when AppUtils.matchesQuery accepts their pincode against pinCodeEdit's
        // text; if none match, an empty popup is still shown.
        for (int p = 0; p < fragment.nomineeList.size(); p++) {
            String pincode = fragment.nomineeList.get(p).pincode;
            if (AppUtils.matchesQuery(fragment.pinCodeEdit, pincode)) {
                tempList.add(fragment.nomineeList.get(p));
            }
        }

        fragment.nomineePincodePopup = new ListPopupWindow(fragment.context);
        // The click listener receives the filtered list, so a clicked position indexes tempList,
        // not nomineeList.
        PincodeAdapter adapter = new PincodeAdapter(fragment.getActivity(), tempList, new PincodeItemClickListener(fragment, tempList));
        // Anchored under the customer pin code field, the same field whose text did the filtering.
        fragment.nomineePincodePopup.setAnchorView(fragment.pinCodeEdit);
        fragment.nomineePincodePopup.setAdapter(adapter);
        fragment.nomineePincodePopup.show();
    }

    /**
     * Same as showNomineePincodePopup, for the nominee's pin code field and pincodeList.
     */
    public static void showPincodePopup(AccountFragment fragment) {
        Objects.requireNonNull(fragment);
        Log.e(TAG, "setPincodePopupList: ");
        if (fragment.pincodePopup != null) {
            fragment.pincodePopup.dismiss();
        }
        ArrayList<PincodeModel> tempList = new ArrayList<>();

        // An entry of pincodeList appears only if matchesQuery accepts its pincode against what
        // nomineePinCodeEdit currently holds.
        for (int p = 0; p < fragment.pincodeList.size(); p++) {
            String pincode = fragment.pincodeList.get(p).pincode;
            if (AppUtils.matchesQuery(fragment.nomineePinCodeEdit, pincode)) {
                tempList.add(fragment.pincodeList.get(p));
            }
        }

        fragment.pincodePopup = new ListPopupWindow(fragment.context);
        // SecondaryPincodeItemClickListener likewise gets tempList, so its positions refer to the
        // filtered entries.
        PincodeAdapter adapter = new PincodeAdapter(fragment.getActivity(), tempList, new SecondaryPincodeItemClickListener(fragment, tempList));
        fragment.pincodePopup.setAnchorView(fragment.nomineePinCodeEdit);
        fragment.pincodePopup.setAdapter(adapter);
        fragment.pincodePopup.show();
    }

    /**
     * Sends the OTP with method code 1 and the Bearer session header, and OtpSendListener handles
     * the reply. An exception while building or sending is only printed, so the caller gets no
     * sign of failure.
     */
    public static void sendOtpRequest(AccountFragment fragment, String otp) {
        Objects.requireNonNull(fragment);
        try {
            new SessionManager(fragment.context);
            HashMap<String, String> headersMap = new HashMap<String, String>();
            headersMap.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            HashMap<String, String> paramsMap = new HashMap<String, String>();

            // The body is chosen by NetworkUtils.valueOrDefault between otp and the literal
            // fallback text.
            String mRequestBody = NetworkUtils.valueOrDefault(otp, "Any OTP");
            Log.e(TAG, "mRequestBody prepared");

            String mURL = ApiUrls.otpUrl;
            Log.e(TAG, "mURL: " + mURL);

            ApiClient.request(fragment.getActivity(), mURL, 1, mRequestBody, paramsMap, headersMap, new OtpSendListener(fragment));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the form from the profile held by ProfileRepository. Empty values and the text "null"
     * count as missing and leave the field as it was. A stored PAN is shown and locked, and
     * otherwise the PAN field stays editable.
     */
    public static void loadCustomerDetails(AccountFragment fragment) {

        B2bUser userDetails = new ProfileRepository(fragment.context).getUser();
        System.out.println("Details_userDetails:"+ userDetails.toString());

        fragment.firstNameEdit.setText(userDetails.firstName);
        fragment.lastNameEdit.setText(userDetails.lastName);

        if (userDetails.pan != null && !userDetails.pan.equalsIgnoreCase("") && !userDetails.pan.equalsIgnoreCase("null")) {
            fragment.panEdit.setText(userDetails.pan);
            fragment.panEdit.setEnabled(false);
        } else {
            fragment.panEdit.setEnabled(true);
        }

        // A pin code of "0" also counts as absent. A usable one is shown and at once looked up by
        // appending its text directly to ApiUrls.pincodeUrl, with PinCodeListener handling the
        // reply.
        if (userDetails.pinCode != null && !userDetails.pinCode.equalsIgnoreCase("") && !userDetails.pinCode.equalsIgnoreCase("0") && !userDetails.pinCode.equalsIgnoreCase("null")) {
            fragment.pinCodeEdit.setText(userDetails.pinCode);

            // Read back from the field, so the lookup uses exactly the text that was just set.
            String pincode = fragment.pinCodeEdit.getText().toString();
            try {

                new SessionManager(fragment.getActivity());
                HashMap<String, String> headersMap = new HashMap<String, String>();
                headersMap.put("Authorization", "Bearer " + SessionManager.getAuthToken());
                HashMap<String, String> paramsMap = new HashMap<String, String>();

                String mURL = ApiUrls.pincodeUrl + pincode;
                Log.e(TAG, "mURL: " + mURL);

                // When offline, only a short toast is shown and no lookup is sent.
                if (NetworkUtils.isOnline(fragment.context)) {

                    ApiClient.request(fragment.getActivity(), mURL, 0, "", paramsMap, headersMap, new PinCodeListener(fragment, pincode));

                } else {
                    Toast.makeText(fragment.context, fragment.context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A failure while building or sending the lookup is shown as an error on
                // pinCodeEdit.
                AppUtils.showFieldError(fragment.context, R.string.something_wrong, fragment.pinCodeEdit);
            }

        }
        if (userDetails.dob != null && !userDetails.dob.equalsIgnoreCase("") && !userDetails.dob.equalsIgnoreCase("null")) {
            fragment.dobEdit.setText(userDetails.dob);
        }
        // Mobile, like both names above, is set without the empty and "null" checks used for the
        // other fields.
        fragment.mobileEdit.setText(userDetails.mobile);
        if (userDetails.email != null && !userDetails.email.equalsIgnoreCase("") && !userDetails.email.equalsIgnoreCase("null")) {
            fragment.emailEdit.setText(userDetails.email);
        }

        System.out.println("Details_getPanNumber:"+userDetails.pan);
        System.out.println("Details_getPincode:"+userDetails.pinCode);
    }


}
