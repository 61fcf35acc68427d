package in.lorvitor.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.textfield.TextInputEditText;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.HashMap;

import app.ui.CreateKhataAccountFragment;
import app.ui.FromDateClickListener;
import app.ui.ScreenHost;
import app.ui.handlers.KhataReceivableResponseCallback;
import app.ui.handlers.KhataReceivableSubmitListener;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.SessionManager;

import in.lorvitor.app.R;

/**
 * A new entry on a customer's khata (a receivable row's New Entry): a Sale (amount, service, due date,
 * remark) or a Receipt (amount, mode, payment detail, remark), dated. The payable book's entry screen
 * shows the same form (form, chooseType, postEntry).
 */
public class KhataReceivableNewEntryActivity extends ServiceHostActivity implements ScreenHost, RadioGroup.OnCheckedChangeListener {

    public static final String TAG = KhataReceivableNewEntryActivity.class.getSimpleName();
    /** Where a new entry of either book goes. */
    public static final String ENTRY_URL = "https://login.portal.example/api/add-khata-entry";

    public String customerId, entryType = "Sale", amount, service, mode, entryDate, dueDate, remark, paymentDetail;
    public TextInputEditText amountInput, serviceInput, modeInput, remarkInput, paymentDetailInput;
    public EditText entryDateText, dueDateText;
    public ContentLoadingProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form(this, R.string.khata_sale, R.string.Receipt);
        customerId = getIntent().getStringExtra("khataAccountId");
        amountInput = findViewById(R.id.etKhataEntryAmount);
        serviceInput = findViewById(R.id.etKhataEntryService);
        modeInput = findViewById(R.id.etKhataEntryMode);
        remarkInput = findViewById(R.id.etKhataEntryRemark);
        paymentDetailInput = findViewById(R.id.etKhataEntryReference);
        entryDateText = findViewById(R.id.etKhataEntryDate);
        dueDateText = findViewById(R.id.etKhataEntryDueDate);
        progressBar = findViewById(R.id.pbKhataEntry);
        findViewById(R.id.btKhataEntrySubmit).setOnClickListener(new KhataReceivableSubmitListener(this));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        entryType = chooseType(this, checkedId, "Sale", "Receipt");
    }

    /**
     * Shows the entry form in screen's container: the account from the extras, the two entry types (the first
     * chosen), today in the date field; the date fields open a date picker (a due date may lie ahead).
     */
    static <T extends ServiceHostActivity & ScreenHost & RadioGroup.OnCheckedChangeListener> void form(T screen, int first, int second) {
        screen.getLayoutInflater().inflate(R.layout.activity_khata_new_entry, screen.findViewById(R.id.service_host_container));
        ((TextView) screen.findViewById(R.id.tvKhataEntryAccount)).setText(screen.getIntent().getStringExtra("name") + "  "
                + screen.getIntent().getStringExtra("mobile") + "\n" + screen.getString(R.string.khata_total_due) + screen.getIntent().getStringExtra("total_due"));
        ((RadioButton) screen.findViewById(R.id.rbKhataEntryFirst)).setText(first);
        ((RadioButton) screen.findViewById(R.id.rbKhataEntrySecond)).setText(second);
        ((RadioGroup) screen.findViewById(R.id.rgKhataEntryType)).check(R.id.rbKhataEntryFirst);
        ((RadioGroup) screen.findViewById(R.id.rgKhataEntryType)).setOnCheckedChangeListener(screen);
        EditText date = screen.findViewById(R.id.etKhataEntryDate);
        date.setText(AppUtils.getCurrentDateDayMonthName());
        date.setOnClickListener(new FromDateClickListener(screen));
        screen.findViewById(R.id.etKhataEntryDueDate).setOnClickListener(new FromDateClickListener(screen) {
            @Override
            protected long latestDay() {
                Calendar latest = Calendar.getInstance();
                latest.set(2100, Calendar.DECEMBER, 31);
                return latest.getTimeInMillis();
            }
        });
    }

    /** The entry type of the radio button checked (first or second), showing the fields that type asks for. */
    static String chooseType(Activity screen, int checkedId, String first, String second) {
        boolean isFirst = checkedId == R.id.rbKhataEntryFirst;
        screen.findViewById(R.id.llKhataEntryFirst).setVisibility(isFirst ? View.VISIBLE : View.GONE);
        screen.findViewById(R.id.llKhataEntrySecond).setVisibility(isFirst ? View.GONE : View.VISIBLE);
        return isFirst ? first : second;
    }

    /** Sends the entry with the agent's token, the progress shown until callback has the answer. */
    static void postEntry(Activity screen, View progress, String accountId, String type, String amount, String service, String mode,
            String date, String dueDate, String remark, String reference, ResponseCallback callback) {
        progress.setVisibility(View.VISIBLE);
        new SessionManager(screen);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        String body;
        try {
            body = new JSONObject().put("khata_account_id", accountId).put("transaction_type", type).put("amount", amount)
                    .put("service", service).put("mode", mode).put("date", date).put("due_date", dueDate)
                    .put("remark", remark).put("reference", reference).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Log.e(TAG, "mRequestBody: " + body);
        ApiClient.request(screen, ENTRY_URL, 1, body, new HashMap<>(), headers, callback);
    }

    public static void submitEntry(KhataReceivableNewEntryActivity activity, String customerId, String entryType, String amount, String service,
            String mode, String entryDate, String dueDate, String remark, String paymentDetail) {
        postEntry(activity, activity.progressBar, customerId, entryType, amount, service, mode, entryDate, dueDate, remark, paymentDetail,
                new KhataReceivableResponseCallback(activity));
    }

    /** The entry's success, in the khata's status dialog; its OK closes this screen. */
    public static void showResultDialog(KhataReceivableNewEntryActivity activity, String title, String description, int flag) {
        CreateKhataAccountFragment.showStatusDialog(activity, title, description, flag);
    }
}
