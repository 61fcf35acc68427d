package in.lorvitor.app.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import app.adapter.KhataLedgerAdapter;
import app.model.KhataLedgerEntry;
import app.ui.FromDateClickListener;
import app.ui.ScreenHost;
import app.ui.handlers.KhataLedgerFilterWatcher;
import app.ui.handlers.KhataLedgerFilterWatcherAlt;
import app.ui.handlers.KhataLedgerResponseCallback;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;

import in.lorvitor.app.R;

/**
 * A khata account's ledger (a row's Ledger): its entries between two dates, the last month at first; picking
 * either date reloads them (KhataLedgerFilterWatcher / KhataLedgerFilterWatcherAlt). The customer's mobile
 * number and e-mail id open the call and e-mail choices.
 */
public class KhataLedgerActivity extends ServiceHostActivity implements ScreenHost {

    public static final String TAG = KhataLedgerActivity.class.getSimpleName();
    public static final String LEDGER_URL = "https://login.portal.example/api/khata-ledger";

    public String ledgerId, startDate, endDate;
    public EditText startDateText, endDateText;
    /** The loading shimmer. */
    public ShimmerFrameLayout layoutManager;
    public RecyclerView recyclerView2;
    public View noDataLayout, headerLayout;
    public ArrayList<KhataLedgerEntry> ledgerList = new ArrayList<>();
    public KhataLedgerAdapter ledgerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_khata_ledger, findViewById(R.id.service_host_container));
        ledgerId = getIntent().getStringExtra("khataAccountId");
        ((TextView) findViewById(R.id.tvKhataLedgerName)).setText(getIntent().getStringExtra("name") + "  "
                + getString(R.string.khata_total_due) + getIntent().getStringExtra("total_due"));
        contact(R.id.tvKhataLedgerMobile, "mobile", 0);
        contact(R.id.tvKhataLedgerEmail, "mail", 1);
        startDateText = findViewById(R.id.etKhataLedgerFromDate);
        endDateText = findViewById(R.id.etKhataLedgerToDate);
        layoutManager = findViewById(R.id.slKhataLedgerShimmer);
        recyclerView2 = findViewById(R.id.rvKhataLedger);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        noDataLayout = findViewById(R.id.ll_error);
        headerLayout = findViewById(R.id.llKhataLedgerHeader);

        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        startDateText.setText(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(monthAgo.getTime()));
        endDateText.setText(AppUtils.getCurrentDateDayMonthName());
        startDate = AppUtils.formatDateIsoDash(startDateText.getText().toString());
        endDate = AppUtils.formatDateIsoDash(endDateText.getText().toString());
        startDateText.setOnClickListener(new FromDateClickListener(this));
        endDateText.setOnClickListener(new FromDateClickListener(this));
        startDateText.addTextChangedListener(new KhataLedgerFilterWatcher(this));
        endDateText.addTextChangedListener(new KhataLedgerFilterWatcherAlt(this));
        loadLedger(this, ledgerId, startDate, endDate);
    }

    /** Shows the extra key in the text view id; a tap offers to call it (choice 0) or mail it (1). */
    private void contact(int id, String key, int choice) {
        String value = getIntent().getStringExtra(key);
        TextView view = findViewById(id);
        view.setText(value);
        if (value != null && !value.isEmpty() && !value.equalsIgnoreCase("null")) {
            view.setOnClickListener(v -> AppUtils.showCallEmailDialog(this, choice, new ArrayList<>(Arrays.asList(value))));
        }
    }

    /** Asks for the entries of the account between the two dates (yyyy-MM-dd). */
    public static void loadLedger(KhataLedgerActivity activity, String ledgerId, String startDate, String endDate) {
        new SessionManager(activity);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        String body;
        try {
            body = new JSONObject().put("khata_account_id", ledgerId).put("from_date", startDate).put("to_date", endDate).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Log.e(TAG, "mRequestBody: " + body);
        ApiClient.request(activity, LEDGER_URL, 1, body, new HashMap<>(), headers, new KhataLedgerResponseCallback(activity));
    }

    /** Fills the no-data panel with its picture, title and message; the callers show it. */
    public void showMessage(Drawable image, String title, String message) {
        ((ImageView) noDataLayout.findViewById(R.id.imgError)).setImageDrawable(image);
        ((TextView) noDataLayout.findViewById(R.id.labelErrorTitle)).setText(title);
        ((TextView) noDataLayout.findViewById(R.id.labelErrorSubTitle)).setText(message);
    }
}
