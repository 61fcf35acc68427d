package in.lorvitor.app.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.BaseFragment;
import app.ui.CashCollectionHomeFragment;
import app.ui.CashCollectionReportFragment;
import app.ui.CashCollectionSupportFragment;
import app.ui.TransactionsFragment;

import in.lorvitor.app.R;

/**
 * Host of cash collection, opened by the home card 27 through DashboardLauncher: a title, tabs for
 * collecting (the service, then the biller's form), the transactions, the report and the complaints, and
 * a container for their screens.
 */
public class CashCollectionDashboardActivity extends AppCompatActivity implements BaseFragment.FragmentNavigator {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_collection_dashboard);
        findViewById(R.id.cc_tab_collect).setOnClickListener(v -> show(new CashCollectionHomeFragment()));
        findViewById(R.id.cc_tab_transactions).setOnClickListener(v -> show(new TransactionsFragment()));
        findViewById(R.id.cc_tab_report).setOnClickListener(v -> show(new CashCollectionReportFragment()));
        findViewById(R.id.cc_tab_complaints).setOnClickListener(v -> show(new CashCollectionSupportFragment()));
        if (savedInstanceState == null) show(new CashCollectionHomeFragment());
    }

    /** A tab: its first screen, with the steps taken in the tab before dropped. */
    private void show(Fragment fragment) {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.cc_container, fragment).commit();
    }

    /** The next step of collecting; Back returns to the step before. */
    @Override
    public void navigateTo(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.cc_container, fragment).addToBackStack(null).commit();
    }
}
