package in.lorvitor.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.ui.AepsReportFragment7;
import app.ui.LicHomeFragment;
import app.ui.ReportFragment;
import app.ui.SupportReportsFragment3;

import in.lorvitor.app.R;

/**
 * Host of the LIC premium payment, opened by the home card 36: a title, tabs for paying a premium,
 * the transactions, the report and the complaints, and a container for their screens.
 */
public class LicPremium extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lic_premium);
        ((TextView) findViewById(R.id.service_host_title)).setText(getTitle());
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
