package in.lorvitor.app.activity;

import android.content.Context;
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

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.LedgerReportAdapter;
import app.data.LedgerEntry;
import app.ui.FromDateClickListener;
import app.ui.ScreenHost;
import app.ui.handlers.LedgerReportFormWatcher;
import app.ui.handlers.LedgerReportWatcher;
import app.ui.handlers.LedgerResponseListener;
import app.util.ApiClient;
import app.util.SessionManager;
import in.lorvitor.app.R;

/**
 * Host of the ledger report, opened from the menu (0): the agent's account statement between two dates. Picking
 * (or changing) either date, once both are set, loads the rows (LedgerReportFormWatcher / LedgerReportWatcher,
 * answered by LedgerResponseListener). The rows list is also recyclerView2 and the status panel also chipGroup:
 * both are hidden while a report loads.
 */
public class LedgerReportScreen extends ServiceHostActivity implements ScreenHost {

    public static final String TAG = LedgerReportScreen.class.getSimpleName();
    public static final String LEDGER_URL = "https://login.portal.example/api/ledger-report";

    public Context context, appContext;
    public EditText fromDate, toDate;
    public ShimmerFrameLayout loadingView;
    public RecyclerView contentView, recyclerView2;
    public View noDataView, chipGroup;
    public ArrayList<LedgerEntry> ledgerEntries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_ledger_report, findViewById(R.id.service_host_container));
        context = this;
        appContext = getApplicationContext();
        fromDate = findViewById(R.id.etLedgerFromDate);
        toDate = findViewById(R.id.etLedgerToDate);
        loadingView = findViewById(R.id.ledger_shimmer);
        contentView = recyclerView2 = findViewById(R.id.rvLedgerReport);
        contentView.setLayoutManager(new LinearLayoutManager(this));
        noDataView = chipGroup = findViewById(R.id.ll_error);
        fromDate.setOnClickListener(new FromDateClickListener(this));
        toDate.setOnClickListener(new FromDateClickListener(this));
        fromDate.addTextChangedListener(new LedgerReportFormWatcher(this));
        toDate.addTextChangedListener(new LedgerReportWatcher(this));
    }

    /** Asks for the ledger between the two dates; the rows list gets a new adapter, laid out when the answer shows it. */
    public static void loadReport(LedgerReportScreen screen) {
        new SessionManager(screen);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        String body;
        try {
            body = new JSONObject().put("fromDate", screen.fromDate.getText().toString().trim())
                    .put("toDate", screen.toDate.getText().toString().trim()).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Log.e(TAG, "mURL: " + LEDGER_URL);
        screen.contentView.setAdapter(new LedgerReportAdapter(screen, screen.ledgerEntries));
        ApiClient.request(screen, LEDGER_URL, 1, body, new HashMap<>(), headers, new LedgerResponseListener(screen));
    }

    /** Shows the status panel with its picture, title and message. */
    public void showStatusView(Drawable image, String title, String message) {
        ((ImageView) noDataView.findViewById(R.id.imgError)).setImageDrawable(image);
        ((TextView) noDataView.findViewById(R.id.labelErrorTitle)).setText(title);
        ((TextView) noDataView.findViewById(R.id.labelErrorSubTitle)).setText(message);
        noDataView.setVisibility(View.VISIBLE);
    }
}
