/*
 * Collects a complaint about a transaction (complaint type, issue type, transaction id and a
 * comment) and submits it. onCreate binds the fields and gives each one a text watcher and a focus
 * listener. It applies complaintType, isService and transactionId from the intent, then starts two
 * requests, one for complaint types and one for issue-to-complaint mappings, whose response
 * listeners receive this activity. filterIssueTypes combines the complaintTypes and issueMappings
 * lists with the static complaintType and isService to build the issue choices, and
 * finishWithResult ends the screen with a result code and a "Message" extra.
 */
package in.lorvitor.app.aeps.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.network.NetworkUtils;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.aeps.actions.ComplaintSubmitListener;
import core.app.shared.aeps.listener.ComplaintTypeClickListener;
import core.app.shared.aeps.listener.ComplaintTypeEndIconClickListener;
import core.app.shared.aeps.listener.ComplaintTypeFocusListener;
import core.app.shared.aeps.listener.ComplaintTypeResponseListener;
import core.app.shared.aeps.listener.ComplaintTypeTextWatcher;
import core.app.shared.aeps.listener.CommentFocusListener;
import core.app.shared.aeps.listener.CommentTextWatcher;
import core.app.shared.aeps.listener.DismissClickListener;
import core.app.shared.aeps.listener.IssueMappingResponseListener;
import core.app.shared.aeps.listener.IssueTypeClickListener;
import core.app.shared.aeps.listener.IssueTypeEndIconClickListener;
import core.app.shared.aeps.listener.IssueTypeFocusListener;
import core.app.shared.aeps.listener.IssueTypeTextWatcher;
import core.app.shared.aeps.listener.ToolbarBackClickListener;
import core.app.shared.aeps.listener.TransactionIdFocusListener;
import core.app.shared.aeps.listener.TransactionIdTextWatcher;
import core.app.shared.aeps.model.ComplaintType;
import core.app.shared.aeps.model.IssueMapping;
import app.aeps.sdk.core.util.SessionManager;
import app.util.ApiClient;
import core.app.shared.aeps.util.DateUtils;
import core.app.shared.aeps.complaint.ComplaintTypeAdapter;
import core.app.shared.aeps.complaint.IssueTypeAdapter;

import in.lorvitor.app.aeps.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RaiseComplaintActivity extends AppCompatActivity {

    public static final String TAG = RaiseComplaintActivity.class.getSimpleName();
    public String transactionId;
    public Context context;
    public MaterialToolbar toolbar;
    public MaterialButton dismissButton, raiseButton;
    /**
     * Static, so these two views stay reachable through the class after the activity is gone and
     * are replaced by each new instance's onCreate.
     */
    public static TextInputEditText complaintTypeEdit, issueTypeEdit;
    public TextInputEditText  transactionIdEdit, commentEdit;
    public TextInputLayout complaintTypeLayout, issueTypeLayout, transactionIdLayout, commentLayout;
    /**
     * Static, and separate from the instance token field that onCreate fills from SessionManager.
     */
    public static String bearerToken;
    public String token, encCred;
    public ComplaintTypeAdapter complaintTypeAdapter;
    public IssueTypeAdapter issueTypeAdapter;
    /**
     * complaintType and isService are static and only set when the intent carries their keys, so a
     * missing key keeps the value left by an earlier instance, or null and false.
     */
    public static String complaintType;
    public static boolean isService;

    /**
     * Both lists start empty; filterIssueTypes reads them, so it returns nothing until they hold
     * data.
     */
    public ArrayList<ComplaintType> complaintTypes= new ArrayList<>();
    public ArrayList<IssueMapping> issueMappings = new ArrayList<>();

    public static String mobileNumber, issueType;
    /** The chosen type and issue as the submit sends them (complaint type or service id, issue id). */
    public static String selectedTypeId, complaintTypeId, serviceId, issueId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_raise_complaint);

        // The extras are read now but applied only after all listeners below are attached.
        Bundle extras = getIntent().getExtras();

        context = RaiseComplaintActivity.this;

        toolbar = findViewById(R.id.aeps_toolbar_raise_complaint);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new ToolbarBackClickListener(this));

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

        // The end icon and the field itself each get their own listener object for complaint type,
        // and the same pair is set up for issue type below.
        complaintTypeLayout.setEndIconOnClickListener(new ComplaintTypeEndIconClickListener(this));
        complaintTypeEdit.setOnClickListener(new ComplaintTypeClickListener(this));

        issueTypeLayout.setEndIconOnClickListener(new IssueTypeEndIconClickListener(this));
        issueTypeEdit.setOnClickListener(new IssueTypeClickListener(this));

        // Each editable field gets a text watcher and a focus listener, all given this activity.
        complaintTypeEdit.addTextChangedListener(new ComplaintTypeTextWatcher(this));
        complaintTypeEdit.setOnFocusChangeListener(new ComplaintTypeFocusListener(this));

        issueTypeEdit.addTextChangedListener(new IssueTypeTextWatcher(this));
        issueTypeEdit.setOnFocusChangeListener(new IssueTypeFocusListener(this));

        transactionIdEdit.addTextChangedListener(new TransactionIdTextWatcher(this));
        transactionIdEdit.setOnFocusChangeListener(new TransactionIdFocusListener(this));

        commentEdit.addTextChangedListener(new CommentTextWatcher(this));
        commentEdit.setOnFocusChangeListener(new CommentFocusListener(this));

        // The raise button goes to ComplaintSubmitListener; the dismiss button was wired to
        // DismissClickListener above.
        raiseButton.setOnClickListener(new ComplaintSubmitListener(this));

        if (extras != null) {
            if (extras.containsKey("complaintType")) {
                complaintType = extras.getString("complaintType");
            }
            if (extras.containsKey("isService")) {
                isService = extras.getBoolean("isService");
            }
            if (extras.containsKey("transactionId")) {
                // setText runs after TransactionIdTextWatcher was added, so that watcher sees the
                // preset id as a text change.
                transactionId = extras.getString("transactionId");
                transactionIdEdit.setText(transactionId);
            }
        }

        // The token and encCred come from SessionManager, not from the intent, and supply the
        // headers of both requests.
        SessionManager sessionManager = new SessionManager(this.context);
        token = sessionManager.getToken();
        encCred = sessionManager.getEncCred();

        // The two requests sit in separate try blocks, so a failure while building or sending the
        // first does not stop the second.
        try {

            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Authorization", "Bearer " + token);
            headerMap.put("x-data-enc-cred", encCred);

            HashMap<String, String> body = new HashMap<>();

            Log.e(TAG,"mRequestBody: ");

            String mURL = "https://login.paysite.example/api/Complain/complain-type-get";
            Log.e(TAG, "mURL: " + mURL);

            // Each request checks the network on its own, so without a connection showMessage is
            // called once for each of the two requests.
            if (NetworkUtils.isNetworkAvailable(context)) {

                ApiClient.request(context, mURL, 0, "", body, headerMap, new ComplaintTypeResponseListener(this));

            } else {
                DateUtils.showMessage(context, context.getResources().getString(R.string.no_internet), context.getResources().getString(R.string.Please_check_your_internet_settings), "error");
            }

        } catch (Exception e) {
            e.printStackTrace();
            DateUtils.showMessage(context, context.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong), "error");

        }

        try {

            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Authorization", "Bearer " + token);
            headerMap.put("x-data-enc-cred", encCred);

            HashMap<String, String> body = new HashMap<>();

            Log.e(TAG,"mRequestBody: ");

            String mURL = "https://login.paysite.example/api/Complain/issue-complain-mapping-get";
            Log.e(TAG, "mURL: " + mURL);

            if (NetworkUtils.isNetworkAvailable(context)) {

                // Same headers and arguments as the complaint-type request; the response goes to
                // IssueMappingResponseListener with this activity.
                ApiClient.request(context, mURL, 0, "", body, headerMap, new IssueMappingResponseListener(this));

            } else {
                DateUtils.showMessage(context, context.getResources().getString(R.string.no_internet), context.getResources().getString(R.string.Please_check_your_internet_settings), "error");
            }

        } catch (Exception e) {
            e.printStackTrace();
            DateUtils.showMessage(context, context.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong), "error");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Both branches put the message under the key "Message" and then finish(); only the result
     * code differs, RESULT_OK when isSuccess is true and RESULT_CANCELED otherwise.
     */
    public final void finishWithResult(String message, boolean isSuccess) {

        if (isSuccess) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("Message", message);
            setResult(RESULT_OK,returnIntent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("Message", message);
            setResult(RESULT_CANCELED, intent);
        }
        finish();

    }

    /**
     * Builds the choices for the current complaintType and isService from the two loaded lists. A
     * mapping matches when its complaintTypeId equals complaintType and its isService flag equals
     * the static flag. A service mapping adds every type whose parentId is complaintType. A
     * non-service mapping adds the type whose id is complaintType. With no complaintType, no
     * matching mapping, or before the lists are filled, the result is empty.
     */
    public final ArrayList<ComplaintType>  filterIssueTypes() {
        ArrayList<ComplaintType> issueComplaintTypes = new ArrayList<>();

        // TextUtils.isEmpty treats null and "" alike, so either one returns the empty list at
        // once.
        if (!TextUtils.isEmpty(complaintType)) {

            issueComplaintTypes.clear();
            // The first matching mapping adds its types and the loop stops there, so each type
            // appears in the result once.
            for (int i = 0; i < issueMappings.size(); i++) {

                // The mapping's isService is compared with equals against the static boolean,
                // which is boxed for the call.
                if (issueMappings.get(i).complaintTypeId.equals(complaintType) && issueMappings.get(i).isService.equals(isService)) {

                    // Service example: with complaintType "7" and a matching service mapping,
                    // every type whose parentId is "7" is added, so types "12" and "13" under that
                    // parent both appear.
                    if (issueMappings.get(i).isService) {

                        for (int j = 0; j < complaintTypes.size(); j++) {

                            if (complaintTypes.get(j).parentId.equals(complaintType)) {
                                // The flag is set to the value the mapping already matched, so it
                                // keeps its value here.
                                isService = true;
                                issueComplaintTypes.add(complaintTypes.get(j));
                            }

                        }

                    } else {

                        // Non-service example: with complaintType "7", only types whose own id is
                        // "7" are added.
                        for (int j = 0; j < complaintTypes.size(); j++) {

                            if (complaintTypes.get(j).id.equals(complaintType)) {
                                isService = false;
                                issueComplaintTypes.add(complaintTypes.get(j));
                            }

                        }
                    }
                    break;
                }
            }
        }
        return issueComplaintTypes;
    }
}
