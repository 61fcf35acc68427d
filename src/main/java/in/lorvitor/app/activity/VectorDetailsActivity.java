package in.lorvitor.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.HashMap;

import app.config.ApiUrls;
import app.model.PinCodeResponse;
import app.model.VectorDetailsResponse;
import app.model.locality.response.LocalityResponse;
import app.model.occupation.list.OccupationItem;
import app.model.occupation.list.OccupationResponse;
import app.ui.DobClickListener;
import app.ui.ScreenHost;
import app.ui.handlers.GenderSelectClickListener;
import app.ui.handlers.OccupationPickerListener;
import app.ui.handlers.RelationshipDialogClickListener;
import app.ui.handlers.VectorDetailsPinCodeCallback;
import app.ui.handlers.VectorDetailsSubmitClick;
import app.ui.handlers.VectorInsuranceWarningListener;
import app.ui.handlers.VectorLocalityClick;
import app.ui.handlers.VectorSalutationClick;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import in.lorvitor.app.R;

/**
 * The vector insurance proposal of the customer found by mobile number (extra "mobile"): personal details, address with
 * the pin code's locality, nominee and declarations; Generate Policy asks for the customer's OTP, whose check issues the
 * policy. The handlers reach the form's fields under the names they use (several name one field).
 */
public class VectorDetailsActivity extends AppCompatActivity implements ScreenHost {
    public static final String TAG = VectorDetailsActivity.class.getSimpleName();
    public static final String logTag = TAG, tag = TAG;

    public static BottomSheetDialog occupationDialog, localityDialog;
    public static EditText localityText, occupationText;
    public static String occupation, locality, cityCode, stateCode, districtCode, countryCode, pinCode;

    public final Gson gson = new Gson(), gsonHelper = gson;
    public String mobileNumber, policyData;
    public VectorDetailsResponse insuranceResponse;
    public OccupationResponse occupationResponse = new OccupationResponse();
    public LocalityResponse localityResponse;
    public PinCodeResponse pinCodeResponse;
    public boolean pinCodeValid;
    public LinearLayoutManager layoutManager;

    public BottomSheetDialog otpDialog, genderDialog, relationshipDialog, fatherDialog, sonDialog, spouseDialog, salutationDialog, mrDialog;
    public EditText salutationText, mrView, firstName, lastName, genderText, dateOfBirth, etDate, email, mobileText, communicationAddress,
            permanentAddress, pinCodeInput, nomineeName, nomineeRelationship, relationshipText, sonSelectionText, spouseView;
    public RadioButton preExistingYes, preExistingNo;
    public CheckBox termsCheckBox, memberTermsCheckBox;
    public Button generateButton, verifyButton, btnVerify;
    public ProgressBar progressBar, loadingView, loadingView2, otpProgress, verifyProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vector_details);
        mobileNumber = policyData = getIntent().getStringExtra("mobile");
        salutationText = mrView = findViewById(R.id.et_vector_salutation);
        firstName = findViewById(R.id.et_vector_first_name);
        lastName = findViewById(R.id.et_vector_last_name);
        genderText = findViewById(R.id.et_vector_gender);
        etDate = dateOfBirth = findViewById(R.id.et_vector_dob);
        email = findViewById(R.id.et_vector_email);
        mobileText = findViewById(R.id.et_vector_mobile);
        occupationText = findViewById(R.id.et_vector_occupation);
        communicationAddress = findViewById(R.id.et_vector_communication_address);
        permanentAddress = findViewById(R.id.et_vector_permanent_address);
        pinCodeInput = findViewById(R.id.et_vector_pin_code);
        localityText = findViewById(R.id.et_vector_locality);
        nomineeName = findViewById(R.id.et_vector_nominee_name);
        nomineeRelationship = relationshipText = sonSelectionText = spouseView = findViewById(R.id.et_vector_nominee_relationship);
        preExistingYes = findViewById(R.id.rb_vector_pre_existing_yes);
        preExistingNo = findViewById(R.id.rb_vector_pre_existing_no);
        termsCheckBox = findViewById(R.id.cb_vector_terms);
        memberTermsCheckBox = findViewById(R.id.cb_vector_member_terms);
        generateButton = findViewById(R.id.btnGeneratePolicy);
        progressBar = loadingView2 = findViewById(R.id.pbProgress);
        loadingView = findViewById(R.id.pb_vector_pin_code);
        mobileText.setText(mobileNumber);
        // the statics are this form's: a form opened again starts without an earlier one's picks and dialogs
        occupation = locality = pinCode = null;
        occupationDialog = localityDialog = null;
        // the pickers of one field share one dialog, whichever name its option handlers give it
        salutationDialog = mrDialog = new BottomSheetDialog(this, 0);
        relationshipDialog = fatherDialog = sonDialog = spouseDialog = new BottomSheetDialog(this, 0);
        occupationResponse.data = new OccupationResponse.Data();
        for (String name : getResources().getStringArray(R.array.vector_occupations)) {
            OccupationItem item = new OccupationItem();
            item.name = name;
            occupationResponse.data.occupations.add(item);
        }
        salutationText.setOnClickListener(new VectorSalutationClick(this));
        genderText.setOnClickListener(new GenderSelectClickListener(this));
        etDate.setOnClickListener(new DobClickListener(this));
        occupationText.setOnClickListener(new OccupationPickerListener(this));
        localityText.setOnClickListener(new VectorLocalityClick(this));
        nomineeRelationship.setOnClickListener(new RelationshipDialogClickListener(this));
        preExistingYes.setOnClickListener(new VectorInsuranceWarningListener(this));
        generateButton.setOnClickListener(new VectorDetailsSubmitClick(this));
        pinCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 6) lookUpPinCode(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** The pin code's city, state and first locality (VectorDetailsPinCodeCallback), and its localities for the picker. */
    void lookUpPinCode(String code) {
        loadingView.setVisibility(View.VISIBLE);
        locality = null;
        new SessionManager(this);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        ApiClient.request(this, ApiUrls.PIN_CODE_URL + code, 0, "", new HashMap<>(), headers, new VectorDetailsPinCodeCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                localityResponse = pinCodeValid ? gson.fromJson(response, LocalityResponse.class) : null;
            }
        });
    }

    public void showError(String message) {
        Snackbar.make(findViewById(R.id.rootVectorDetailsLayout), message, Snackbar.LENGTH_LONG).show();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Hides the keyboard the pin code was typed on. */
    public static void resetInput(Context context, EditText input) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    public static void showResultDialog(VectorDetailsActivity activity, String title, String message) {
        DialogUtils.showTransactionStatusDialog(activity, title, message, 1);
    }
}
