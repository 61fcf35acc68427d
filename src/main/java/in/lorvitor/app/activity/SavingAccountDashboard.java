package in.lorvitor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.ui.AccountFragment;
import app.ui.AccountOpenFragment;
import app.ui.SavingAccountReportFragment;
import app.ui.SavingAccountTransactionFragment;
import app.ui.SupportReportsFragment5;
import in.lorvitor.app.R;

/**
 * Host of the saving-account opening. Opened by the home card 32 (BOM, with selectedBank) it shows the
 * consent slides first, whose accept button opens it again; then its tabs hold the partner banks' journeys,
 * the customer account form, the accounts opened, the report and the complaints.
 */
public class SavingAccountDashboard extends ServiceHostActivity {

    static final int[] TABS = {R.string.saving_tab_partner_banks, R.string.saving_tab_open_account, R.string.saving_tab_transactions, R.string.saving_tab_report,
            R.string.saving_tab_complaints};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("selectedBank")) {
            startActivity(new Intent(this, SavingAccountSliderActivity.class).putExtras(getIntent()));
            finish();
            return;
        }
        TabLayout tabs = new TabLayout(this);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        ((ViewGroup) findViewById(R.id.service_host_container).getParent()).addView(tabs, 1);
        for (int name : TABS) tabs.addTab(tabs.newTab().setText(name));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        show(0);
    }

    void show(int tab) {
        Fragment[] screens = {new AccountOpenFragment(), new AccountFragment(), new SavingAccountTransactionFragment(),
                new SavingAccountReportFragment(), new SupportReportsFragment5()};
        getSupportFragmentManager().beginTransaction().replace(R.id.service_host_container, screens[tab]).commit();
    }
}
