/*
 * Runs the contact-details step of a sign-up form. onAttach stores the context, and onViewCreated
 * reads the optional isKycRejected argument, binds every field, and gives each field its own
 * listener object built around this fragment. Those listener and callback objects work through the
 * public fields: the availability flags, pincodeList, selectedPincodes, pincodePopup and the
 * latitude and longitude strings. The static helpers send the mobile and email availability
 * requests and build the pincode popup from this shared state. onActivityResult fills the location
 * fields once a location pick returns.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.adapter.PincodeArrayAdapter;
import app.config.ApiUrls;
import app.model.LocationModel;
import app.model.PincodeItem;
import app.util.ApiClient;
import app.widget.ColoredProgressDrawable;
import app.util.AppUtils;

import androidx.appcompat.widget.ListPopupWindow;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class MobileRegistrationFragment extends Fragment {
    public static final int NO_FLAG = 0;
    /**
     * Any screen launched to pick a location must use this same code, because onActivityResult
     * accepts only results tagged 578 and ignores all others.
     */
    public int LOCATION_REQUEST_CODE = 578;
    public Context context;
    public Activity activity;
    /**
     * Kept as strings and start as "0.0". onActivityResult replaces them with Double.toString of
     * the picked coordinates, so a latitude of 12.5 is stored as "12.5".
     */
    public String latitude = "0.0", longitude = "0.0";
    public LocationModel location;
    public CoordinatorLayout coordinatorLayout;
    public TextInputLayout mobileLayout, emailLayout, passwordLayout, confirmPasswordLayout, inviteCodeLayout,
            pincodeLayout, locationLayout, userPinLayout;
    public TextInputEditText mobileEdit, emailEdit, passwordEdit, confirmPasswordEdit, inviteCodeEdit, pincodeEdit,
            locationEdit, userPinEdit;
    public Button nextButton;
    public OtpVerifyFragment formValidator;
    public ProgressBar progressBar, inviteCodeProgress, passwordProgress, pincodeProgress;
    public FrameLayout inviteButtonContainer;
    public Button applyInviteButton;
    public TextView passwordStrengthText;
    /**
     * All four start false. Nothing in this class sets them, so they change only through code that
     * holds a reference to this fragment.
     */
    public boolean mobileAvailable = false, emailAvailable = false, inviteCodeApplied = false, pincodeValid = false;
    public String pendingInviteCode = null;

    /**
     * The source list that showPincodePopup filters on every call. That method only reads it and
     * never clears it.
     */
    public ArrayList<PincodeItem> pincodeList = new ArrayList<>();

    /**
     * Being a HashSet, it treats two PincodeItem objects as duplicates according to PincodeItem's
     * equals and hashCode.
     */
    public Set<PincodeItem> selectedPincodes = new HashSet<>();
    
    /**
     * Holds the popup currently shown, so the next showPincodePopup call can dismiss it before
     * building a new one.
     */
    public ListPopupWindow pincodePopup;
    /**
     * Stays false unless the fragment arguments carry isKycRejected.
     */
    public boolean kycRejected = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_contact_details, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The static helpers read fragment.context, so they only work after this has run.
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Arguments are optional. With no bundle, or no isKycRejected key, kycRejected keeps its
        // earlier value.
        Bundle args = getArguments();
        if (args != null && args.containsKey("isKycRejected")) {
            kycRejected = args.getBoolean("isKycRejected");
        }
        formValidator = new OtpVerifyFragment();
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.rootCoordinatorLayout);
        emailLayout = (TextInputLayout) view.findViewById(R.id.txt_lyt_sign_up_edt_email);
        mobileLayout = (TextInputLayout) view.findViewById(R.id.txt_lyt_sign_up_edt_mobile);
        passwordLayout = (TextInputLayout) view.findViewById(R.id.txt_lyt_sign_up_edt_pass);
        confirmPasswordLayout = (TextInputLayout) view.findViewById(R.id.txt_lyt_sign_up_edt_confirm_pass);
        inviteCodeLayout = (TextInputLayout) view.findViewById(R.id.txt_lyt_sign_up_edt_invite_code);
        pincodeLayout = (TextInputLayout) view.findViewById(R.id.txt_lyt_sign_up_edt_pin_code);
        locationLayout = (TextInputLayout) view.findViewById(R.id.txt_lyt_sign_up_edt_location);
        userPinLayout = (TextInputLayout) view.findViewById(R.id.txt_lyt_sign_up_edt_user_pin);
        mobileEdit = (TextInputEditText) view.findViewById(R.id.sign_up_edt_mobile);
        emailEdit = (TextInputEditText) view.findViewById(R.id.sign_up_edt_email);
        passwordEdit = (TextInputEditText) view.findViewById(R.id.sign_up_edt_pass);
        confirmPasswordEdit = (TextInputEditText) view.findViewById(R.id.sign_up_edt_confirm_pass);
        inviteCodeEdit = (TextInputEditText) view.findViewById(R.id.sign_up_edt_invite_code);
        pincodeEdit = (TextInputEditText) view.findViewById(R.id.sign_up_details_edt_pin_code);
        locationEdit = (TextInputEditText) view.findViewById(R.id.sign_up_details_edt_location);
        userPinEdit = (TextInputEditText) view.findViewById(R.id.sign_up_details_edt_user_pin);
        inviteButtonContainer = (FrameLayout) view.findViewById(R.id.flInviteButtonContainer);
        inviteCodeProgress = (ProgressBar) view.findViewById(R.id.pbInviteCodeProgress);
        applyInviteButton = (Button) view.findViewById(R.id.btnApplyInviteCode);
        progressBar = (ProgressBar) view.findViewById(R.id.pbProgress);
        passwordProgress = (ProgressBar) view.findViewById(R.id.pbPasswordProgress);
        pincodeProgress = (ProgressBar) view.findViewById(R.id.pbPincodeProgress);
        passwordStrengthText = (TextView) view.findViewById(R.id.tv_password_strength);
        // The password strength bar starts as a red drawable at progress 0, before anything is
        // typed.
        ColoredProgressDrawable progressDrawable = new ColoredProgressDrawable(Color.parseColor("#EA4335"));     // Red
        passwordProgress.setProgressDrawable(progressDrawable);
        passwordProgress.setProgress(0);
        // mobileEdit gets a second text watcher further down. Both run on every change, in the
        // order they were added.
        mobileEdit.addTextChangedListener(new MobileTextWatcher(this));
        mobileEdit.setOnFocusChangeListener(new MobileFocusListener(this));
        emailEdit.addTextChangedListener(new EmailTextWatcher(this));
        emailEdit.setOnFocusChangeListener(new EmailFocusListener(this));
        passwordEdit.addTextChangedListener(new PasswordStrengthWatcher(this));
        confirmPasswordEdit.addTextChangedListener(new ConfirmPasswordTextWatcher(this));
        passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
        // Each password field gets its own PasswordFocusListener instance, and both instances
        // point at this fragment.
        confirmPasswordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
        inviteCodeEdit.setOnFocusChangeListener(new InviteCodeFocusListener(this));
        inviteCodeEdit.addTextChangedListener(new InviteCodeTextWatcher(this));
        // The location field has a text watcher, so the setText in onActivityResult also fires it.
        locationEdit.addTextChangedListener(new LocationTextWatcher(this));
        locationEdit.setOnClickListener(new LocationClickListener(this));
        applyInviteButton.setOnClickListener(new InviteApplyClickListener(this));
        mobileEdit.addTextChangedListener(new MobileValidationWatcher(this));
        pincodeEdit.setOnFocusChangeListener(new RegistrationPincodeFocusListener(this));
        pincodeEdit.addTextChangedListener(new PincodeTextWatcher(this));
        nextButton = (Button) view.findViewById(R.id.btnNextContactDetails);
        nextButton.setOnClickListener(new MobileRegistrationClickListener(this));
    }

    /**
     * Reads the trimmed mobile text and appends it directly to CHECK_MOBILE, so " 98765 " is
     * requested as CHECK_MOBILE + "98765". MobileNumberCheckCallback handles the reply. Any
     * exception is only printed, and the user sees no message.
     */
    public static void checkMobileAvailability(MobileRegistrationFragment fragment) {
        try {
            String mobile = fragment.mobileEdit.getText().toString().trim();
            Log.e("REGISTRATION", "checkMobileNoAvailability til: " + fragment.mobileLayout.getEditText().getText().toString().trim());
            HashMap<String, String> headerParams = new HashMap<>();
            HashMap<String, String> bodyParams = new HashMap<>();
            String mURL = ApiUrls.CHECK_MOBILE + mobile;
            Log.e("REGISTRATION", "mURL: " + mURL);

            ApiClient.sendRequest(fragment.context, mURL, 0, "",
                    bodyParams, headerParams, new MobileNumberCheckCallback(fragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like checkMobileAvailability. The trimmed email is appended to CHECK_EMAIL as it
     * stands, and EmailCheckResponseHandler gets the reply. An exception here is only printed.
     */
    public static void checkEmailAvailability(MobileRegistrationFragment fragment) {
        try {
            String email = fragment.emailEdit.getText().toString().trim();
            HashMap<String, String> headerParams = new HashMap<>();
            HashMap<String, String> bodyParams = new HashMap<>();
            String mURL = ApiUrls.CHECK_EMAIL + email;
            Log.e("REGISTRATION", "mURL: " + mURL);

            ApiClient.sendRequest(fragment.context, mURL, 0, "",
                    bodyParams, headerParams, new EmailCheckResponseHandler(fragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False when either field is empty. Otherwise the password value read through fieldString must equal
     * the trimmed confirmation text.
     */
    public final boolean passwordsMatch() {
        return (AppUtils.getTextLength(passwordEdit) > 0 &&
                AppUtils.getTextLength(confirmPasswordEdit) > 0 &&
                AppUtils.fieldString(passwordEdit).equals(confirmPasswordEdit.getText().toString().trim()));
    }

    /**
     * Any open popup is dismissed first, so only one list is ever shown. The list is rebuilt from
     * pincodeList on every call, keeping entries that pass the textMatches check against the typed text.
     * Each pincode is compared as text, so 110001 becomes "110001".
     */
    public static void showPincodePopup(MobileRegistrationFragment fragment) {
        Log.e("REGISTRATION", "setPincodePopupList: ");
        if (fragment.pincodePopup != null)
            fragment.pincodePopup.dismiss();
        // If no pincode matches the typed text, this list stays empty and an empty popup is still
        // shown.
        ArrayList<PincodeItem> filteredList = new ArrayList<>();
        for (int i = 0; i < fragment.pincodeList.size(); i++) {
            String p = Long.toString(fragment.pincodeList.get(i).pincode);
            if (AppUtils.textMatches(fragment.pincodeEdit, p)) {
                filteredList.add(fragment.pincodeList.get(i));
            }
        }

        // A new popup is built each time and anchored to pincodeEdit through setAnchorView. The click listener
        // gets the filtered list, so positions refer to the rows the user sees.
        fragment.pincodePopup = new ListPopupWindow(fragment.context);
        PincodeArrayAdapter pincodeArrayAdapter = new PincodeArrayAdapter(fragment.getActivity(), filteredList,
                new RegistrationPincodeItemClickListener(fragment, filteredList));
        fragment.pincodePopup.setAnchorView(fragment.pincodeEdit);
        fragment.pincodePopup.setAdapter(pincodeArrayAdapter);
        fragment.pincodePopup.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the earlier location, coordinates and
        // field text unchanged.
        if (requestCode == LOCATION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Expects the result intent to carry a LocationModel under "Location". Coordinates and
            // address are all copied from that one object.
            location = data.getParcelableExtra("Location");
            latitude = Double.toString(location.latitude);
            longitude = Double.toString(location.longitude);
            locationEdit.setText(location.address);
        }

    }

}
