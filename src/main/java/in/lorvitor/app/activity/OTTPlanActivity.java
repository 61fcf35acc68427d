package in.lorvitor.app.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.OttOperatorAdapter;
import app.adapter.OttPlanAdapter;
import app.config.ApiUrls;
import app.data.OttPlan;
import app.entity.OttPlan2;
import app.ui.handlers.OttPlanFetchCallback;
import app.ui.handlers.OttPlanSelector;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;

import in.lorvitor.app.R;

/**
 * The plans of the OTT operator tapped on the subscription home (extra "OperatorName"; its plans in
 * OttOperatorAdapter.selectedPlans): the subscriber's mobile and e-mail, then Buy on a plan
 * (OttPlanAdapter, OttPlanResponseCallback). A bought plan's subscription is then looked up and its
 * receipt shown (startPlan, OttPlanFetchCallback).
 */
public class OTTPlanActivity extends ServiceHostActivity {
    public static final String TAG = OTTPlanActivity.class.getSimpleName();
    public static final String tag = TAG;

    public Context context;
    public Context appContext;
    public EditText operatorInput;
    public EditText amountInput;
    public EditText etMobile;
    public EditText etEmail;
    /** The operator's plans as the list shows them. */
    public ArrayList<OttPlan> planList = new ArrayList<>();
    /** The answer of the last purchase. */
    public ArrayList<OttPlan2> plans = new ArrayList<>();
    public String planId = "";
    /** Where the purchase is made, as the app's other purchases send it. */
    public String source = "App";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = appContext = this;
        getLayoutInflater().inflate(R.layout.activity_ott_plan, (ViewGroup) findViewById(R.id.service_host_container), true);
        operatorInput = findViewById(R.id.etOttPlanOperator);
        amountInput = findViewById(R.id.etOttPlanAmount);
        etMobile = findViewById(R.id.etOttPlanMobile);
        etEmail = findViewById(R.id.etOttPlanEmail);
        operatorInput.setText(getIntent().getStringExtra("OperatorName"));
        planList.addAll(OttOperatorAdapter.selectedPlans);
        RecyclerView list = findViewById(R.id.rvOttPlans);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new OttPlanAdapter(this, planList, new OttPlanSelector(this)));
    }

    /** Looks up the subscription a purchase started (its id) and shows its receipt. */
    public static void startPlan(OTTPlanActivity activity, String planId) {
        ProgressDialog progressDialog = new ProgressDialog(activity, 0);
        AppUtils.showProgressDialog(activity, R.string.Please_Wait___, progressDialog, false);
        new SessionManager(activity);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        ApiClient.request(activity, ApiUrls.TRANSACTION_URL_PREFIX + planId + ApiUrls.TRANSACTION_URL_SUFFIX, 0, "",
                new HashMap<>(), headers, new OttPlanFetchCallback(activity, progressDialog));
    }
}
