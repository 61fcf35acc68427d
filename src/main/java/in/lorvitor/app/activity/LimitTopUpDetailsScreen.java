package in.lorvitor.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.handlers.LimitTopUpClickListener;
import app.util.SessionManager;
import in.lorvitor.app.R;

/** A request to the agent's distributor for a limit top-up or a limit withdrawal (extra "transactionType": "topup" / "withdraw"): amount and comments. */
public class LimitTopUpDetailsScreen extends AppCompatActivity {
    public final String logTag = LimitTopUpDetailsScreen.class.getSimpleName();
    public Context appContext;
    public String transactionType;
    public String userId;
    public View rootView, snackbarView;
    public EditText amountField, commentsField;
    public Button proceedButton;
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit_top_up_details);
        appContext = this;
        transactionType = getIntent().getStringExtra("transactionType");
        new SessionManager(this);
        userId = SessionManager.getUserId();
        rootView = snackbarView = findViewById(R.id.rootCoordinatorLayout);
        ((TextView) findViewById(R.id.tvTitle)).setText("withdraw".equals(transactionType) ? R.string.wallet_limit_withdraw : R.string.wallet_limit_topup);
        amountField = findViewById(R.id.edtLimitAmount);
        commentsField = findViewById(R.id.edtLimitComments);
        proceedButton = findViewById(R.id.btnProceed);
        progressBar = findViewById(R.id.pbProgress);
        proceedButton.setOnClickListener(new LimitTopUpClickListener(this));
    }

    /** The form is ready for another request: Proceed shows again and the spinner goes. */
    public static void resetState(LimitTopUpDetailsScreen screen) {
        screen.proceedButton.setEnabled(true);
        screen.proceedButton.setText(R.string.Proceed);
        screen.progressBar.setVisibility(View.GONE);
    }
}
