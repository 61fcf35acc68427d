package in.lorvitor.app.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.AepsReportFragment7;
import app.ui.LicHomeFragment;
import app.ui.ReportFragment;
import app.ui.SupportReportsFragment3;

import in.lorvitor.app.R;

/**
 * Host of the LIC premium payment, opened by the home card 36: below the title, tabs for paying a
 * premium, the transactions, the report and the complaints, whose screens show in the container.
 */
public class LicPremium extends ServiceHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup container = findViewById(R.id.service_host_container);
        ((ViewGroup) container.getParent()).addView(getLayoutInflater().inflate(R.layout.lic_tabs, null), 1);
        findViewById(R.id.lic_tab_pay).setOnClickListener(v -> show(new LicHomeFragment()));
        findViewById(R.id.lic_tab_transactions).setOnClickListener(v -> show(new ReportFragment()));
        findViewById(R.id.lic_tab_report).setOnClickListener(v -> show(new AepsReportFragment7()));
        findViewById(R.id.lic_tab_complaints).setOnClickListener(v -> show(new SupportReportsFragment3()));
        if (savedInstanceState == null) show(new LicHomeFragment());
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.service_host_container, fragment).commit();
    }
}
