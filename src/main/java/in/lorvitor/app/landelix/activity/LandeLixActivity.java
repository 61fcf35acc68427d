package in.lorvitor.app.landelix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.aeps.transactions.AepsReportFragment;
import app.aeps.transactions.LandeLixMainFragment;
import app.aeps.transactions.SupportComplaintsFragment;
import app.aeps.transactions.TransactionsFragment;

import in.lorvitor.app.activity.ServiceHostActivity;
import in.lorvitor.app.landelix.R;

/**
 * Host of Aadhaar Pay, opened by the home card 28 through DashboardLauncher: below the title,
 * tabs for collecting a payment, the transactions, the report and the complaints, whose screens show in the
 * container. The fingerprint screen reopens it with isRedirect and PrevData to fill the form again.
 */
public class LandeLixActivity extends ServiceHostActivity implements TabLayout.OnTabSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup container = findViewById(R.id.service_host_container);
        TabLayout tabs = new TabLayout(this);
        for (int title : new int[]{R.string.aeps_tab_main, R.string.aeps_tab_history, R.string.aeps_tab_report,
                R.string.aeps_tab_support}) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        tabs.addOnTabSelectedListener(this);
        ((ViewGroup) container.getParent()).addView(tabs, 1);
        if (savedInstanceState == null) show(new LandeLixMainFragment());
    }

    final void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.service_host_container, fragment).commitNow();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Fragment[] screens = {new LandeLixMainFragment(), new TransactionsFragment(), new AepsReportFragment(),
                new SupportComplaintsFragment()};
        show(screens[tab.getPosition()]);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /** 101: the bank the bank list returned; 100: the answer of a raised complaint. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            LandeLixMainFragment.setBankSelection(data.getStringExtra("bank_id"), data.getStringExtra("bank_name"));
        } else if (requestCode == 100 && data != null && data.getStringExtra("Message") != null) {
            Toast.makeText(this, data.getStringExtra("Message"), Toast.LENGTH_LONG).show();
        }
    }
}
