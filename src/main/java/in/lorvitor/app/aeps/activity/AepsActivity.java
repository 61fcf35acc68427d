package in.lorvitor.app.aeps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.aeps.main.AepsMainFragment;
import app.aeps.main.AepsReportFragment;
import app.aeps.main.AepsSupportFragment;
import app.aeps.main.TransactionsFragment;
import app.aeps.sdk.core.util.SessionManager;

import in.lorvitor.app.aeps.R;

/**
 * Host of the AEPS screens, started from the home card with the agent's Token, x-data-enc-cred,
 * UserData, IMEINo, location and business extras; "click_event" (balEnq, miniStmt, cashWithdraw)
 * is the launch mode the main screen opens in. Tabs: transaction form, history, report, support.
 */
public class AepsActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    /** The service the home card asked for; the main screen selects it. */
    public static String launchMode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps);
        Intent intent = getIntent();
        String clickEvent = intent.getStringExtra("click_event");
        launchMode = clickEvent == null ? "" : clickEvent;
        // The AEPS screens read the signed-in session; the company code is kept for the form's reopening.
        new SessionManager(this);
        if (intent.hasExtra("Comp_Code")) SessionManager.setCompCode(intent.getStringExtra("Comp_Code"));
        TabLayout tabs = findViewById(R.id.aeps_tabs);
        tabs.setVisibility(View.VISIBLE);
        for (int title : new int[]{R.string.aeps_tab_main, R.string.aeps_tab_history, R.string.aeps_tab_report,
                R.string.aeps_tab_support}) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        tabs.addOnTabSelectedListener(this);
        if (savedInstanceState == null) show(new AepsMainFragment());
    }

    final void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.aeps_container, fragment).commitNow();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Fragment[] screens = {new AepsMainFragment(), new TransactionsFragment(), new AepsReportFragment(),
                new AepsSupportFragment()};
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
            AepsMainFragment.onBankSelected(data.getStringExtra("bank_id"), data.getStringExtra("bank_name"));
        } else if (requestCode == 100 && data != null && data.getStringExtra("Message") != null) {
            Toast.makeText(this, data.getStringExtra("Message"), Toast.LENGTH_LONG).show();
        }
    }
}
