/*
 * The same complaint form for the payment-acceptance module. onCreate reads complaintType,
 * isService and transactionId from the intent and sends the complaint-type and issue-mapping
 * requests with an AuthSession bearer token. It then binds the form fields and hands this activity
 * to each listener and callback. Listeners and callbacks come from the payment listener package,
 * while the adapters and the IssueItem and IssueMapping models are shared with the dmt module.
 * getFilteredIssues narrows issues using the mappings, and finishWithMessage returns a result
 * under "Message"; the static fields are shared with listeners and persist across launches.
 */
package in.lorvitor.app.paymentacceptance.activity;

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

import app.feature.module.dmt.ui.ComplaintTypeAdapter;
import app.feature.module.dmt.ui.IssueTypeAdapter;
import app.feature.module.payment.listener.BackClickListener;
import app.feature.module.payment.listener.CommentFocusListener;
import app.feature.module.payment.listener.CommentTextWatcher;
import app.ekyc.actions.ComplaintSubmitClickListener;
import app.feature.module.payment.listener.ComplaintTypeClickListener;
import app.feature.module.payment.listener.ComplaintTypeFocusListener;
import app.feature.module.payment.listener.ComplaintTypeIconClickListener;
import app.feature.module.payment.listener.ComplaintTypeResponseCallback;
import app.feature.module.payment.listener.ComplaintTypeTextWatcher;
import app.feature.module.payment.listener.DismissClickListener;
import app.feature.module.payment.listener.IssueMappingResponseCallback;
import app.feature.module.payment.listener.IssueTypeClickListener;
import app.feature.module.payment.listener.IssueTypeFocusListener;
import app.feature.module.payment.listener.IssueTypeIconClickListener;
import app.feature.module.payment.listener.IssueTypeTextWatcher;
import app.feature.module.payment.listener.TransactionIdFocusListener;
import app.feature.module.payment.listener.TransactionIdTextWatcher;

import app.feature.module.dmt.model.IssueItem;
import app.feature.module.dmt.model.IssueMapping;
import app.util.ApiClient;
import app.util.AuthSession;
import app.util.DateTextUtils;

import in.lorvitor.app.paymentacceptance.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RaiseComplaintScreen extends AppCompatActivity {

    public static final String logTag = RaiseComplaintScreen.class.getSimpleName();
    /**
     * These statics are shared across activity instances. A value from an earlier launch stays in
     * place until something replaces it; the two edit fields are cleared when their screen is
     * destroyed.
     */
    public static String selectedComplaintName;
    /**
     * Comes from the intent extra and is the value getFilteredIssues compares against mapping and
     * issue fields.
     */
    public static String complaintType;
    /** The complaint type and service ids the raise request sends (one of them "0"). */
    public static String complainTypeId, serviceId;

    /**
     * Selects the comparison field in getFilteredIssues: serviceType when true, complaintType when
     * false.
     */
    public static boolean isService;

    public static String selectedIssue;
    public static String selectedIssueId;
    /**
     * Static handles on the live selector fields, reset by onDestroy only when they still refer to
     * this instance's views.
     */
    public static TextInputEditText complaintTypeEdit;
    public static TextInputEditText issueTypeEdit;
    public Context context;
    public MaterialToolbar toolbar;
    public TextInputLayout complaintTypeLayout;
    public TextInputLayout issueTypeLayout;
    public TextInputLayout transactionIdLayout;
    public TextInputEditText transactionIdEdit;
    public TextInputLayout commentLayout;
    public TextInputEditText commentEdit;
    public MaterialButton raiseButton;
    public MaterialButton dismissButton;
    public ComplaintTypeAdapter complaintTypeAdapter;
    public IssueTypeAdapter issueTypeAdapter;
    /**
     * Unfiltered issue list; getFilteredIssues reads it without changing it.
     */
    public ArrayList<IssueItem> issues = new ArrayList<>();

    public String transactionId;

    /**
     * Walked in order by getFilteredIssues, where only the first mapping matching both
     * complaintType and isService is used.
     */
    public ArrayList<IssueMapping> issueMappings = new ArrayList<>();

    /**
     * Returns the issues for the current complaintType and isService. For the first mapping
     * matching both, a service mapping adds the issues whose serviceType equals complaintType, and
     * another adds those whose complaintType equals it, so each issue appears once. An empty
     * complaintType gives an empty list and leaves the loaded issues as they are.
     */
    public final ArrayList<IssueItem> getFilteredIssues() {

        ArrayList<IssueItem> mList = new ArrayList<>();

        if (!TextUtils.isEmpty(complaintType)) {
            mList.clear();
            for (int i = 0; i < issueMappings.size(); i++) {
                // Example: complaintType "Y", isService true, mappings [("Y", false), ("Y",
                // true)]: the second mapping matches, so the issues whose serviceType is "Y" are
                // returned.
                if (issueMappings.get(i).complaintType.equals(complaintType) && issueMappings.get(i).isService == isService) {
                    if (issueMappings.get(i).isService) {
                        for (int j = 0; j < issues.size(); j++) {
                            if (issues.get(j).serviceType.equals(complaintType)) {
                                isService = true;
                                mList.add(issues.get(j));
                            }
                        }
                    } else {
                        for (int k = 0; k < issues.size(); k++) {
                            if (issues.get(k).complaintType.equals(complaintType)) {
                                isService = false;
                                mList.add(issues.get(k));
                            }
                        }
                    }
                    // Ends the scan at the first match, so any later mapping for the same pair is
                    // ignored.
                    break;
                }
            }
        }

        return mList;

    }

    /**
     * Sends message back under the "Message" key, with RESULT_OK when success is true and
     * RESULT_CANCELED otherwise, then finishes.
     */
    public final void finishWithMessage(String message, boolean success) {

        if (success) {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raise_complaint_screen);
        final Bundle extras = getIntent().getExtras();
        context = RaiseComplaintScreen.this;
        // An absent extra leaves complaintType or isService at the static value from an earlier
        // launch, while transactionId, an instance field, stays null.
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
        // The two requests sit in separate try blocks, so a failure preparing one does not stop
        // the other; an error alert is shown rather than closing the screen.
        try {
            // An AuthSession is created with this context before the static getToken call reads
            // the token.
            new AuthSession(context);

            HashMap<String, String> reqBody = new HashMap<>();
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + AuthSession.getToken());

            // The complaint-type request sends an empty body and no parameters.
            String mRequestBody = "";

            Log.e(logTag, "mRequestBody: " + mRequestBody);

            ApiClient.request(context, "https://login.portal.example/api/Complain/complain-type-get", 0, mRequestBody, reqBody, header, new ComplaintTypeResponseCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
            // Errors are shown through DateTextUtils.showAlert with the generic error text, and
            // the screen stays open.
            DateTextUtils.showAlert(context, context.getResources().getString(R.string.Error), getResources().getString(R.string.something_wrong), 0);
        }

        try {
            new AuthSession(context);

            HashMap<String, String> reqBody = new HashMap<>();
            HashMap<String, String> header = new HashMap<>();

            header.put("Authorization", "Bearer " + AuthSession.getToken());

            String mURL = "https://login.portal.example/api/Complain/issue-complain-mapping-get";

            Log.e(logTag, "mURL: " + mURL);

            // The mapping callback receives this activity, whose public issueMappings list is what
            // getFilteredIssues scans.
            ApiClient.request(context, mURL, 0, "", reqBody, header, new IssueMappingResponseCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
            DateTextUtils.showAlert(context, context.getResources().getString(R.string.Error), getResources().getString(R.string.something_wrong), 0);
        }

        toolbar = findViewById(R.id.aeps_toolbar_raise_complaint);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        complaintTypeLayout = findViewById(R.id.aepsEdtLytComplaintType);
        issueTypeLayout = findViewById(R.id.aepsEdtLytIssueType);
        transactionIdLayout = findViewById(R.id.aepsEdtLytTransactionId);
        commentLayout = findViewById(R.id.aepsEdtLytComment);

        complaintTypeEdit = findViewById(R.id.aepsEdtComplaintType);
        issueTypeEdit = findViewById(R.id.aepsEdtIssueType);
        transactionIdEdit = findViewById(R.id.aepsEdtTransactionId);
        // A null transactionId leaves the field empty.
        transactionIdEdit.setText(transactionId);
        commentEdit = findViewById(R.id.aepsEdtComment);

        raiseButton = findViewById(R.id.aeps_btn_raise_complaint);
        dismissButton = findViewById(R.id.aeps_btn_dismiss);

        dismissButton.setOnClickListener(new DismissClickListener(this));

        // Set Listeners
        complaintTypeLayout.setEndIconOnClickListener(new ComplaintTypeIconClickListener(this));
        // The complaint type and the issue type each get two click listeners, one on the layout's
        // end icon and one on the field itself.
        complaintTypeEdit.setOnClickListener(new ComplaintTypeClickListener(this));
        issueTypeLayout.setEndIconOnClickListener(new IssueTypeIconClickListener(this));
        issueTypeEdit.setOnClickListener(new IssueTypeClickListener(this));
        // Each input receives both a text watcher and a focus listener, all of them given this
        // activity.
        complaintTypeEdit.addTextChangedListener(new ComplaintTypeTextWatcher(this));
        complaintTypeEdit.setOnFocusChangeListener(new ComplaintTypeFocusListener(this));
        issueTypeEdit.addTextChangedListener(new IssueTypeTextWatcher(this));
        issueTypeEdit.setOnFocusChangeListener(new IssueTypeFocusListener(this));
        transactionIdEdit.addTextChangedListener(new TransactionIdTextWatcher(this));
        transactionIdEdit.setOnFocusChangeListener(new TransactionIdFocusListener(this));
        commentEdit.addTextChangedListener(new CommentTextWatcher(this));
        commentEdit.setOnFocusChangeListener(new CommentFocusListener(this));
        // Submission goes to ComplaintSubmitClickListener, which gets this activity and so its
        // field values.
        raiseButton.setOnClickListener(new ComplaintSubmitClickListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The statics are cleared only when they still hold this instance's views, so a newer
        // screen that has already replaced them keeps its own.
        if (complaintTypeEdit == findViewById(R.id.aepsEdtComplaintType)) {
            complaintTypeEdit = null;
        }
        if (issueTypeEdit == findViewById(R.id.aepsEdtIssueType)) {
            issueTypeEdit = null;
        }
        super.onDestroy();
    }

}
