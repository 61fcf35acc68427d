package app.aeps.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import app.transactions.model.Complaint;

import in.lorvitor.app.activity.ServiceHostActivity;
import in.lorvitor.app.paymentacceptance.R;

/** One payment-acceptance complaint (extra "item"): its id, status, type and issue, transaction, comment and resolution. */
public class SupportDetailsActivity extends ServiceHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Complaint c = (Complaint) getIntent().getSerializableExtra("item");
        TextView details = new TextView(this);
        details.setPadding(32, 24, 32, 24);
        details.setText(getString(R.string.pa_complaint_details, c.complaintId, c.status, c.time, c.complaintType, c.issue,
                c.transactionId, c.comments, c.resolution == null ? "" : c.resolution));
        ((ViewGroup) findViewById(in.lorvitor.app.R.id.service_host_container)).addView(details);
    }
}
