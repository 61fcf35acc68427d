/*
 * Collects a complaint from the user. onCreate reads the complaint type, service flag and
 * transaction id from the intent, requests the complaint-type list and the issue-to-complaint
 * mapping through ApiClient, and attaches listener objects to each field and button. The callbacks
 * and listeners all receive this activity and share state through its fields, several of them
 * static (complaintType, isService, the selected ids and the two dropdown edit texts), so those
 * values outlive a single instance. filterIssueTypes narrows complaintTypes using issueMappings,
 * and finishWithMessage returns a message to the caller and closes the screen.
 */
package in.lorvitor.app.bbps.activity;

import android.app.Activity;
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

import app.ui.complaint.ComplaintBackListener;
import app.ui.complaint.ComplaintTypeClickListener;
import app.ui.complaint.ComplaintTypeEndIconListener;
import app.ui.complaint.ComplaintTypeFocusListener;
import app.ui.complaint.ComplaintTypeTextWatcher;
import app.ui.complaint.ComplaintTypeCallback;
import app.ui.complaint.ComplaintSubmitListener;
import app.ui.complaint.DismissClickListener;
import app.ui.complaint.IssueFocusListener;
import app.ui.complaint.IssueMappingCallback;
import app.ui.complaint.IssueTypeClickListener;
import app.ui.complaint.IssueTypeEndIconListener;
import app.ui.complaint.IssueTypeTextWatcher;
import app.ui.complaint.TransactionIdFocusListener;
import app.ui.complaint.TransactionIdTextWatcher;
import app.ui.complaint.CommentFocusListener;
import app.ui.complaint.CommentTextWatcher;
import app.core.bbps.module.model.IssueMapping;
import app.core.bbps.module.model.ComplaintType;
import app.aeps.report.ComplaintAdapter;
import app.aeps.report.IssueAdapter;
import app.util.SessionManager;
import app.util.ApiClient;
import app.aeps.util.DateHelper;

import in.lorvitor.app.bbps.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RaiseComplaintScreen extends AppCompatActivity {

    public MaterialToolbar toolbar;
    public MaterialButton raiseButton;
    public MaterialButton dismissButton;

    public TextInputLayout issueTypeLayout;
    public TextInputLayout complaintTypeLayout;
    public TextInputLayout transactionIdLayout;
    public TextInputLayout commentLayout;

    public TextInputEditText transactionIdEdit;
    public TextInputEditText commentEdit;

    /**
     * Typed as declared: the field named for complaint types holds an IssueAdapter, and the one
     * named for issue types holds a ComplaintAdapter.
     */
    public IssueAdapter complaintTypeAdapter;
    public ComplaintAdapter issueTypeAdapter;

    public String transactionId;
    /**
     * Static, so listener classes and later instances see the last value set; it is compared
     * against the mappings in filterIssueTypes.
     */
    public static String complaintType;
    public static String selectedComplaintId;
    public static String selectedComplaintTypeId;
    public static String selectedIssueId;
    /**
     * Compared with each mapping's isService through equals, so the primitive is autoboxed to a
     * Boolean for the comparison.
     */
    public static boolean isService;

    public ArrayList<ComplaintType> complaintTypes = new ArrayList<>();
    public ArrayList<IssueMapping> issueMappings = new ArrayList<>();

    public static TextInputEditText complaintTypeEdit;
    public static TextInputEditText issueTypeEdit;

    public static final String TAG = RaiseComplaintScreen.class.getSimpleName();

    public Context context;

    /**
     * Returns an empty list when complaintType is null or empty, or when no mapping matches both
     * complaintType and isService. For the first matching mapping, a service mapping selects the
     * types whose serviceType equals complaintType, and any other mapping selects the types whose
     * name equals it. Example: with complaintType "Transaction", isService false and a mapping
     * (Transaction, false), every type named "Transaction" is returned.
     */
    public final ArrayList<ComplaintType> filterIssueTypes() {

        ArrayList<ComplaintType> complaintTypes_ = new ArrayList<>();
        if (!TextUtils.isEmpty(complaintType)) {

            complaintTypes_.clear();
            for (int i = 0; i < RaiseComplaintScreen.this.issueMappings.size(); i++) {
                if (RaiseComplaintScreen.this.issueMappings.get(i).complaintType.equals(RaiseComplaintScreen.complaintType) &&
                        RaiseComplaintScreen.this.issueMappings.get(i).isService.equals(RaiseComplaintScreen.isService)) {
                    if (RaiseComplaintScreen.this.issueMappings.get(i).isService.equals(true)) {
                        for (int j = 0; j < RaiseComplaintScreen.this.complaintTypes.size() ; j++) {
                            if (RaiseComplaintScreen.this.complaintTypes.get(j).serviceType
                                    .equals(RaiseComplaintScreen.complaintType)) {
                                // Sets isService to the value the mapping has just matched, so it
                                // is left unchanged.
                                RaiseComplaintScreen.isService = true;
                                complaintTypes_.add(RaiseComplaintScreen.this.complaintTypes.get(j));
                            }
                        }
                    }
                    else {
                        for (int j = 0; j < RaiseComplaintScreen.this.complaintTypes.size() ; j++) {
                            if (RaiseComplaintScreen.this.complaintTypes.get(j).name
                                    .equals(RaiseComplaintScreen.complaintType)) {
                                RaiseComplaintScreen.isService = false;
                                complaintTypes_.add(RaiseComplaintScreen.this.complaintTypes.get(j));
                            }
                        }
                    }
                    // The first matching mapping adds the types, so each appears once.
                    break;
                }
            }
        }
        return complaintTypes_;
    }

    /**
     * Puts the message under "Message" in both cases, with RESULT_OK on success and
     * RESULT_CANCELED otherwise. setResult is called before finish so the result reaches the
     * calling activity.
     */
    public final void finishWithMessage(String message, boolean isSuccess) {

        if(isSuccess) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("Message", message);
            setResult(Activity.RESULT_OK, resultIntent);
        }
        else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("Message", message);
            setResult(Activity.RESULT_CANCELED, resultIntent);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raise_complaint_screen);

        Bundle extras = getIntent().getExtras();
        context = this;
        // When a key is absent, the static complaintType and isService keep their earlier values,
        // and transactionId stays null.
        if (extras != null) {
            if (extras.containsKey("complaintType")) {
                complaintType = extras.getString("complaintType");
            }
            if (extras.containsKey("isService")) {
                isService = extras.getBoolean("isService");
            }
            if (extras.containsKey("transactionId")) {
                transactionId = extras.getString("transactionId");
            }
        }

        // Get Complaint Type
        try {
            // Fetches the complaint types with an empty body; the reply is handled by a
            // ComplaintTypeCallback holding this activity.
            SessionManager sessionManager = new SessionManager(context);
            String apiToken = SessionManager.getAccessToken();
            HashMap<String, String> mainHeaders = new HashMap<>();
            mainHeaders.put("Authorization", "Bearer " + apiToken);

            HashMap<String, String> mParams = new HashMap<>();
            String mURL = "https://login.billpay.example/api/Complain/complain-type-get";
            String mRequestBody = "";
            Log.e(TAG, "mRequestBody: ");
            ApiClient.request(context, mURL, 0, mRequestBody, mParams, mainHeaders, new ComplaintTypeCallback(this));
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // A failure while starting the request is printed and shown to the user as a generic
            // error alert.
            DateHelper.showAlert(context, context.getResources().getString(R.string.Error), getResources().getString(R.string.something_wrong), 0);
        }

        // Get issue to complaint mapping
        try {
            SessionManager sessionManager = new SessionManager(context);
            String apiToken = SessionManager.getAccessToken();
            HashMap<String, String> mainHeaders = new HashMap<>();
            mainHeaders.put("Authorization", "Bearer " + apiToken);

            HashMap<String, String> mParams = new HashMap<>();
            String mURL = "https://login.billpay.example/api/Complain/issue-complain-mapping-get";
            Log.e(TAG, "mURL: " + mURL);
            String mRequestBody = "";
            // Fetches the issue-to-complaint mapping, which filterIssueTypes reads through
            // issueMappings; the reply goes to an IssueMappingCallback.
            ApiClient.request(context, mURL, 0, mRequestBody, mParams, mainHeaders, new IssueMappingCallback(this));
        }
        catch (Exception ex) {
            ex.printStackTrace();
            DateHelper.showAlert(context, context.getResources().getString(R.string.Error), getResources().getString(R.string.something_wrong), 0);
        }

        toolbar = findViewById(R.id.aeps_toolbar_raise_complaint);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ComplaintBackListener(this));

        complaintTypeLayout = findViewById(R.id.aepsEdtLytComplaintType);
        issueTypeLayout =  findViewById(R.id.aepsEdtLytIssueType);
        transactionIdLayout =  findViewById(R.id.aepsEdtLytTransactionId);
        commentLayout =  findViewById(R.id.aepsEdtLytComment);

        // Stored in static fields so code outside this instance can reach the two dropdown fields;
        // onDestroy clears them.
        complaintTypeEdit = findViewById(R.id.aepsEdtComplaintType);
        issueTypeEdit = findViewById(R.id.aepsEdtIssueType);
        transactionIdEdit =  findViewById(R.id.aepsEdtTransactionId);
        commentEdit =  findViewById(R.id.aepsEdtComment);

        raiseButton = findViewById(R.id.aeps_btn_raise_complaint);

        dismissButton =  findViewById(R.id.aeps_btn_dismiss);
        dismissButton.setOnClickListener(new DismissClickListener(this));

        // The end icon and a tap on the text each have their own listener for the complaint-type
        // field, and the issue-type field below follows the same pattern.
        complaintTypeLayout.setEndIconOnClickListener(new ComplaintTypeEndIconListener(this));
        complaintTypeEdit.setOnClickListener(new ComplaintTypeClickListener(this));

        issueTypeLayout.setEndIconOnClickListener(new IssueTypeEndIconListener(this));
        issueTypeEdit.setOnClickListener(new IssueTypeClickListener(this));

        // Each input gets a text watcher and a focus listener, each built on this activity.
        complaintTypeEdit.addTextChangedListener(new ComplaintTypeTextWatcher(this));
        complaintTypeEdit.setOnFocusChangeListener(new ComplaintTypeFocusListener(this));

        issueTypeEdit.addTextChangedListener(new IssueTypeTextWatcher(this));
        issueTypeEdit.setOnFocusChangeListener(new IssueFocusListener(this));

        transactionIdEdit.addTextChangedListener(new TransactionIdTextWatcher(this));
        transactionIdEdit.setOnFocusChangeListener(new TransactionIdFocusListener(this));

        commentEdit.addTextChangedListener(new CommentTextWatcher(this));
        commentEdit.setOnFocusChangeListener(new CommentFocusListener(this));

        raiseButton.setOnClickListener(new ComplaintSubmitListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clears the static edit-text references only while they still point at this activity's views.
     * A newer instance that has already replaced them keeps its own, and the static fields stop
     * holding views of this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (complaintTypeEdit == findViewById(R.id.aepsEdtComplaintType)) {
            complaintTypeEdit = null;
        }
        if (issueTypeEdit == findViewById(R.id.aepsEdtIssueType)) {
            issueTypeEdit = null;
        }
        super.onDestroy();
    }
}
