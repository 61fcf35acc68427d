package in.lorvitor.app.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.textfield.TextInputEditText;

import app.ui.CreateKhataAccountFragment;
import app.ui.ScreenHost;
import app.ui.handlers.KhataPayableResponseCallback;
import app.ui.handlers.KhataPayableSubmitListener;

import in.lorvitor.app.R;

/**
 * A new entry on a supplier's khata (a payable row's New Entry): a Purchase (amount, service, due date,
 * remark) or a Payment (amount, mode, reference, remark), dated; the receivable book's form.
 */
public class KhataPayableNewEntryActivity extends ServiceHostActivity implements ScreenHost, RadioGroup.OnCheckedChangeListener {

    public static final String TAG = KhataPayableNewEntryActivity.class.getSimpleName();

    public String khataId, transactionType = "Purchase", amount, service, mode, formattedDate, formattedDueDate, remark, reference;
    public TextInputEditText amountField, serviceField, modeField, remarkField, referenceField;
    public EditText dateField, dueDateField;
    public ContentLoadingProgressBar progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KhataReceivableNewEntryActivity.form(this, R.string.khata_purchase, R.string.khata_payment);
        khataId = getIntent().getStringExtra("khataAccountId");
        amountField = findViewById(R.id.etKhataEntryAmount);
        serviceField = findViewById(R.id.etKhataEntryService);
        modeField = findViewById(R.id.etKhataEntryMode);
        remarkField = findViewById(R.id.etKhataEntryRemark);
        referenceField = findViewById(R.id.etKhataEntryReference);
        dateField = findViewById(R.id.etKhataEntryDate);
        dueDateField = findViewById(R.id.etKhataEntryDueDate);
        progressView = findViewById(R.id.pbKhataEntry);
        findViewById(R.id.btKhataEntrySubmit).setOnClickListener(new KhataPayableSubmitListener(this));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        transactionType = KhataReceivableNewEntryActivity.chooseType(this, checkedId, "Purchase", "Payment");
    }

    public static void submitKhataPayable(KhataPayableNewEntryActivity activity, String khataId, String transactionType, String amount,
            String service, String mode, String date, String dueDate, String remark, String reference) {
        KhataReceivableNewEntryActivity.postEntry(activity, activity.progressView, khataId, transactionType, amount, service, mode, date,
                dueDate, remark, reference, new KhataPayableResponseCallback(activity));
    }

    /** The entry's success, in the khata's status dialog; its OK closes this screen. */
    public static void showResultDialog(KhataPayableNewEntryActivity activity, String title, String description, int flag) {
        CreateKhataAccountFragment.showStatusDialog(activity, title, description, flag);
    }
}
