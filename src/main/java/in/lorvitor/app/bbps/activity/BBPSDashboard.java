package in.lorvitor.app.bbps.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.aeps.report.AepsReportFragment;
import app.aeps.report.ChooseServiceFragment;
import app.aeps.report.SupportFragment;
import app.aeps.report.TransactionFragment;
import app.ui.BaseFragment;
import app.util.SessionManager;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.ServiceHostActivity;

/**
 * Host of bill payments, opened by the home card 6 (Bill Payment; Electricity Bill with selectedModule
 * "ElectricityBill") and menu 6 with the agent's StateId, which the bill form starts on. Below the
 * title, tabs for paying a bill, the transactions, the report and the complaints.
 */
public class BBPSDashboard extends ServiceHostActivity implements BaseFragment.FragmentNavigator {
    /** "ElectricityBill" opens the electricity category's form at once; "" the category grid. */
    public static String selectedModule = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        selectedModule = extras.getString("selectedModule", "");
        new SessionManager(this);
        SessionManager.editor.putString("user_state_id", extras.getString("StateId", "")).commit();
        ViewGroup container = findViewById(R.id.service_host_container);
        ((ViewGroup) container.getParent()).addView(getLayoutInflater().inflate(R.layout.bbps_tabs, null), 1);
        findViewById(R.id.bbps_tab_pay).setOnClickListener(v -> show(new ChooseServiceFragment()));
        findViewById(R.id.bbps_tab_transactions).setOnClickListener(v -> show(new TransactionFragment()));
        findViewById(R.id.bbps_tab_report).setOnClickListener(v -> show(new AepsReportFragment()));
        findViewById(R.id.bbps_tab_complaints).setOnClickListener(v -> show(new SupportFragment()));
        if (savedInstanceState == null) show(new ChooseServiceFragment());
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.service_host_container, fragment).commit();
    }

    @Override
    public void navigateTo(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.service_host_container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }
}
