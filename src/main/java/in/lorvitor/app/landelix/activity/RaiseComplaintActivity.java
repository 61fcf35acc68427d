/*
 * Builds a complaint form with complaint type, issue type, transaction id and comment fields.
 * onCreate binds the fields and attaches a click, text or focus listener class to each. It reads
 * the optional complaintType, isService and transactionId extras, then sends two GET requests, one
 * for complaint types and one for issue-to-complaint mappings, whose replies go to their response
 * listener classes. filterComplaintTypes joins the two loaded lists using the current
 * complaintType and isService. Several fields are static, so their values are shared by every
 * instance of this activity and outlive it. finishWithMessage ends the screen with a result and a
 * Message extra.
 */
package in.lorvitor.app.landelix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.landelix.complaint.CommentFocusListener;
import app.landelix.complaint.CommentTextWatcher;
import app.landelix.complaint.ComplaintSubmitClickListener;
import app.landelix.complaint.ComplaintTypeClickListener;
import app.landelix.complaint.ComplaintTypeFocusListener;
import app.landelix.complaint.ComplaintTypeIconClickListener;
import app.landelix.complaint.ComplaintTypeTextWatcher;
import app.landelix.complaint.ComplaintTypesResponseListener;
import app.landelix.complaint.IssueMappingResponseListener;
import app.landelix.complaint.IssueTypeClickListener;
import app.landelix.complaint.IssueTypeFocusListener;
import app.landelix.complaint.IssueTypeIconClickListener;
import app.landelix.complaint.IssueTypeTextWatcher;
import app.landelix.complaint.TransactionIdFocusListener;
import app.landelix.complaint.TransactionIdTextWatcher;
import app.ui.handlers.DismissClickListener;
import core.app.shared.aeps.model.ComplaintType;
import core.app.shared.aeps.model.IssueMapping;
import core.app.shared.aeps.complaint.ComplaintTypeAdapter;
import core.app.shared.aeps.complaint.IssueTypeAdapter;
import app.util.ApiClient;
import app.aeps.util.DateUtils;
import app.landelix.util.SessionStore;
import common.network.NetworkUtils;

import in.lorvitor.app.landelix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RaiseComplaintActivity extends AppCompatActivity {


    public static final String TAG = RaiseComplaintActivity.class.getSimpleName();
    /**
     * Starts empty in each new instance; filterComplaintTypes matches against it, so it must be
     * filled before filtering returns anything.
     */
    public ArrayList<ComplaintType> complaintTypes = new ArrayList<>();
    /**
     * Static, so a value set during an earlier launch remains when a later launch omits the
     * complaintType extra.
     */
    public static String complaintType;
    /**
     * Static and false by default. It must agree with a mapping's isService flag for
     * filterComplaintTypes to match, and that method also assigns it.
     */
    public static boolean isService;
    /**
     * Starts empty; filterComplaintTypes scans it in list order and stops at the first mapping
     * that matches.
     */
    public ArrayList<IssueMapping> issueMappings = new ArrayList<>();
    /**
     * Static, and reassigned to the newly inflated view in each onCreate.
     */
    public static TextInputEditText issueTypeEdit;
    public static String selectedIssueType;
    /**
     * Static like issueTypeEdit, and replaced by the new view in each onCreate.
     */
    public static TextInputEditText complaintTypeEdit;
    public static String selectedComplaintId;
    public static String selectedTransactionId;
    public Context context;
    public MaterialToolbar toolbar;
    public MaterialButton dismissButton, raiseButton;
    public TextInputLayout complaintTypeLayout, issueTypeLayout, transactionIdLayout, commentLayout;
    public TextInputEditText transactionIdEdit, commentEdit;
    public ComplaintTypeAdapter complaintTypeHelper;
    public IssueTypeAdapter issueTypeHelper;
    public String token;
    public String encCred;
    /**
     * Holds the transactionId extra when one is given; otherwise it stays null.
     */
    public String transactionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadhar_pay_raise_complaint);
        // Null when the activity is started without extras, which is why every key read below is
        // guarded.
        Bundle intent = getIntent().getExtras();

        context = this;
        toolbar = findViewById(R.id.aeps_toolbar_raise_complaint);
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon and the dismiss button both use DismissClickListener.
        toolbar.setNavigationOnClickListener(new DismissClickListener(this));
        Log.e(TAG, "initView: ");
        complaintTypeLayout = findViewById(R.id.aepsEdtLytComplaintType);
        issueTypeLayout = findViewById(R.id.aepsEdtLytIssueType);
        transactionIdLayout = findViewById(R.id.aepsEdtLytTransactionId);
        commentLayout = findViewById(R.id.aepsEdtLytComment);
        complaintTypeEdit = findViewById(R.id.aepsEdtComplaintType);
        issueTypeEdit = findViewById(R.id.aepsEdtIssueType);
        transactionIdEdit = findViewById(R.id.aepsEdtTransactionId);
        commentEdit = findViewById(R.id.aepsEdtComment);
        raiseButton = findViewById(R.id.aeps_btn_raise_complaint);
        dismissButton = findViewById(R.id.aeps_btn_dismiss);
        dismissButton.setOnClickListener(new DismissClickListener(this));

        // The complaint type field responds both to its end icon and to taps on the field itself,
        // through separate listener classes.
        complaintTypeLayout.setEndIconOnClickListener(new ComplaintTypeIconClickListener(this));
        complaintTypeEdit.setOnClickListener(new ComplaintTypeClickListener(this));

        issueTypeLayout.setEndIconOnClickListener(new IssueTypeIconClickListener(this));
        issueTypeEdit.setOnClickListener(new IssueTypeClickListener(this));

        complaintTypeEdit.addTextChangedListener(new ComplaintTypeTextWatcher(this));
        complaintTypeEdit.setOnFocusChangeListener(new ComplaintTypeFocusListener(this));

        issueTypeEdit.addTextChangedListener(new IssueTypeTextWatcher(this));
        issueTypeEdit.setOnFocusChangeListener(new IssueTypeFocusListener(this));

        // The watchers are attached before the extras are applied, so the setText on the
        // transaction field below already reaches TransactionIdTextWatcher.
        transactionIdEdit.addTextChangedListener(new TransactionIdTextWatcher(this));
        transactionIdEdit.setOnFocusChangeListener(new TransactionIdFocusListener(this));

        commentEdit.addTextChangedListener(new CommentTextWatcher(this));
        commentEdit.setOnFocusChangeListener(new CommentFocusListener(this));

        raiseButton.setOnClickListener(new ComplaintSubmitClickListener(this));

        if (intent != null) {
            if (intent.containsKey("complaintType")) {
                // Stored in the static field, where every instance and filterComplaintTypes read
                // it.
                complaintType = intent.getString("complaintType");
            }
            if (intent.containsKey("isService")) {
                isService = intent.getBoolean("isService");
            }
            if (intent.containsKey("transactionId")) {
                transactionId = intent.getString("transactionId");
                transactionIdEdit.setText(transactionId);
            }
        }

        // The token and credential are read once and reused by both requests below.
        SessionStore sessionStore = new SessionStore(context);
        token = sessionStore.getToken();
        encCred = sessionStore.getEncCred();

        // Failures here show an alert and leave the screen open; they do not finish the activity.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + token);
            headers.put("x-data-enc-cred", encCred);

            String mURL = "https://login.portal.example/api/Complain/complain-type-get";
            int mVersion = 0;
            String requestBody = "";
            Map<String, String> mRequestBody = new HashMap<>();
            Log.e(TAG, "mRequestBody: ");
            Log.e(TAG, "mURL: " + mURL);
            if (NetworkUtils.isNetworkAvailable(context)) {
                // ComplaintTypesResponseListener receives this activity and handles the reply.
                ApiClient.get(context, mURL, mVersion, requestBody, mRequestBody, headers,
                        new ComplaintTypesResponseListener(RaiseComplaintActivity.this));
            } else {
                DateUtils.showAlert(context, context.getResources().getString(R.string.no_internet),
                        "Please check your internet settings.", "error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            DateUtils.showAlert(context, "Error Occurred",
                    getResources().getString(R.string.something_wrong), "error");
        }

        // Built in its own try block, so a failure while sending the first request does not stop
        // this one.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + token);
            headers.put("x-data-enc-cred", encCred);

            String mURL = "https://login.portal.example/api/Complain/issue-complain-mapping-get";
            int mVersion = 0;
            String requestBody = "";
            Map<String, String> mRequestBody = new HashMap<>();
            Log.e(TAG, "mRequestBody: ");
            Log.e(TAG, "mURL: " + mURL);
            if (NetworkUtils.isNetworkAvailable(context)) {
                ApiClient.get(context, mURL, mVersion, requestBody, mRequestBody, headers,
                        new IssueMappingResponseListener(RaiseComplaintActivity.this));
            } else {
                DateUtils.showAlert(context, context.getResources().getString(R.string.no_internet),
                        "Please check your internet settings.", "error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            DateUtils.showAlert(context, "Error Occurred",
                    getResources().getString(R.string.something_wrong), "error");
        }
    }

    /**
     * Only calls the superclass; nothing is reloaded on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    // collects the complaint items that belong to the selected complaint type
    public final ArrayList<ComplaintType> filterComplaintTypes() {
        // Matches mappings whose complaintType and isService equal the current ones. A service
        // mapping adds each complaint item whose parentId equals complaintType; a non-service
        // mapping adds items whose id equals it. Example: complaintType "5", isService true, one
        // mapping ("5", true), and items A and B with parentId "5" give [A, B]. Only the first
        // matching mapping adds them, so each item appears once.
        ArrayList<ComplaintType> items = new ArrayList<>();
        if (!TextUtils.isEmpty(complaintType)) {
            items.clear();
            for (int i = 0; i < issueMappings.size(); i++) {
                // The ids must match exactly as strings; for example "5" does not match "05".
                if (issueMappings.get(i).complaintTypeId.equals(complaintType)) {
                    // The mapping's flag is compared with equals against the boxed static flag, so
                    // a mapping with the right type but the other flag is skipped and the scan
                    // goes on.
                    if (issueMappings.get(i).isService.equals(isService)) {
                        if (issueMappings.get(i).isService) {
                            for (int j = 0; j < complaintTypes.size(); j++) {
                                // Service mappings collect the child entries of the type, matched
                                // on parentId.
                                if (complaintTypes.get(j).parentId.equals(complaintType)) {
                                    isService = true;
                                    items.add(complaintTypes.get(j));
                                }
                            }
                        } else {
                            for (int j = 0; j < complaintTypes.size(); j++) {
                                // Non-service mappings collect the type's own entry, matched on
                                // id.
                                if (complaintTypes.get(j).id.equals(complaintType)) {
                                    isService = false;
                                    items.add(complaintTypes.get(j));
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
        // An empty complaintType returns an empty list and leaves the loaded complaintTypes as
        // they are.
        return items;
    }

    /**
     * Always finishes the activity. status only chooses between RESULT_OK and RESULT_CANCELED, and
     * both carry the text under the key Message with a capital M. For example
     * finishWithMessage("Done", false) returns RESULT_CANCELED with Message set to Done.
     */
    public final void finishWithMessage(String message, boolean status) {
        if (status) {
            Intent intent = new Intent();
            intent.putExtra("Message", message);
            setResult(RESULT_OK, intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("Message", message);
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }
}
