package in.lorvitor.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.config.ApiUrls;
import app.main.core.model.ComplaintType2;
import app.main.core.model.IssueType;
import app.ui.ComplaintTypeSheet;
import app.ui.IssueTypeBottomSheet;
import app.ui.handlers.CommentFocusListener;
import app.ui.handlers.ComplaintDataCallback;
import app.ui.handlers.ComplaintSubmitListener;
import app.ui.handlers.DismissClickListener;
import app.ui.handlers.RaiseComplaintListCallback;
import app.ui.handlers.StatusDialogButtonListener;
import app.ui.handlers.ToolbarNavigationListener;
import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The complaint form that the older transaction lists open (request code 100) with the extras
 * "complaintType" (the service id), "isService" and "transactionId". It loads the complaint types
 * (complaintData) and the issues (complaints), lets the agent pick a type and one of its issues, and
 * posts the complaint (ComplaintSubmitListener). The outcome goes back to the opener under "Message".
 * Its listeners name some views and values by several names; those names hold the same object.
 */
public class RaiseComplaintScreen extends AppCompatActivity {
    public static final String TAG = RaiseComplaintScreen.class.getSimpleName(), logTag = TAG, tag = TAG;
    /** The complaint type and issue fields, and the comment field. */
    public static TextInputEditText complaintTypeSpinner, issueTypeSpinner, etComment, commentText;
    /** defaultId: the chosen complaint type (service) id; issueId / selectedId: the chosen issue. */
    public static String defaultId, issueId, selectedId, selectedType, complainTypeId, serviceId;
    public static boolean isService;

    public Context context, appContext;
    public ScrollView scrollView;
    public TextInputLayout complaintTypeLayout, issueTypeLayout, commentsLayout, commentLayout, errorTitle2, tilComment;
    /** descriptionView is the transaction id field, descriptionText the transaction id handed in. */
    public TextInputEditText transactionIdInput, commentsInput, descriptionView;
    public String descriptionText;
    /** The complaint types and services, and all their issues. */
    public ArrayList<ComplaintType2> complaintData = new ArrayList<>();
    public ArrayList<IssueType> complaints = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_complaint);
        context = appContext = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("complaintType")) defaultId = extras.getString("complaintType");
            if (extras.containsKey("isService")) isService = extras.getBoolean("isService");
            descriptionText = extras.getString("transactionId");
        }
        MaterialToolbar toolbar = findViewById(R.id.toolbarAddComplaint);
        toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(this));
        findViewById(R.id.ivAddComplaintDocumentUpload).setVisibility(View.GONE);
        scrollView = findViewById(R.id.svAddComplaint);
        complaintTypeLayout = findViewById(R.id.tilAddComplaintComplaintType);
        issueTypeLayout = findViewById(R.id.tilAddComplaintIssueType);
        commentsLayout = commentLayout = errorTitle2 = tilComment = findViewById(R.id.tilAddComplaintComment);
        complaintTypeSpinner = findViewById(R.id.etAddComplaintComplaintType);
        issueTypeSpinner = findViewById(R.id.etAddComplaintIssueType);
        transactionIdInput = findViewById(R.id.etAddComplaintTransactionId);
        descriptionView = transactionIdInput;
        commentsInput = etComment = commentText = findViewById(R.id.etAddComplaintComment);

        complaintTypeSpinner.setOnClickListener(v -> showSheet(new ComplaintTypeSheet(), "complaint_type_list", complaintData));
        issueTypeSpinner.setOnClickListener(v -> showSheet(new IssueTypeBottomSheet(), "issue_type_list", issuesOfType()));
        commentsInput.setOnFocusChangeListener(new CommentFocusListener(this));
        findViewById(R.id.btAddComplaintRaiseComplaint).setOnClickListener(new ComplaintSubmitListener(this));
        findViewById(R.id.btAddComplaintDismiss).setOnClickListener(new DismissClickListener(this));

        HashMap<String, String> headers = new HashMap<>();
        new SessionManager(context);
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        ApiClient.request(context, ApiUrls.complaintTypesUrl, 0, "", new HashMap<>(), headers, new ComplaintDataCallback(this));
        ApiClient.request(context, ApiUrls.issueTypesUrl, 0, "", new HashMap<>(), headers, new RaiseComplaintListCallback(this));
    }

    /** The issues of the chosen complaint type (defaultId). */
    public ArrayList<IssueType> issuesOfType() {
        ArrayList<IssueType> issues = new ArrayList<>();
        for (IssueType issue : complaints) {
            if (issue.type.equals(defaultId)) issues.add(issue);
        }
        return issues;
    }

    private void showSheet(com.google.android.material.bottomsheet.BottomSheetDialogFragment sheet, String key, ArrayList<?> list) {
        Bundle args = new Bundle();
        args.putSerializable(key, list);
        sheet.setArguments(args);
        sheet.show(getSupportFragmentManager(), key);
    }

    /** Hands the outcome back to the opener under "Message" and closes the form. */
    public void showMessage(String message, boolean success) {
        setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent().putExtra("Message", message));
        finish();
    }

    /** The status dialog of a raised complaint (type 0 sad, 1 happy, 2 warning); Okay closes the form. */
    public static void showSuccessDialog(RaiseComplaintScreen screen, Context context, String title, String message, int type,
                                         String serverMessage) {
        View view = LayoutInflater.from(context).inflate(R.layout.transaction_status_dialog, null);
        ((TextView) view.findViewById(R.id.tvDialogTitle)).setText(title);
        ((TextView) view.findViewById(R.id.tvDialogDesc)).setText(message);
        int[] icons = {R.drawable.ic_sad_face, R.drawable.ic_happy_face, R.drawable.ic_warning_face};
        ((ImageView) view.findViewById(R.id.imgStatusIcon)).setImageResource(icons[type]);
        Button okay = view.findViewById(R.id.btnHome);
        okay.setText(R.string.Okay);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).setCancelable(false).show();
        okay.setOnClickListener(new StatusDialogButtonListener(screen, dialog, serverMessage));
    }
}
