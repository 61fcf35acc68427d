package in.lorvitor.app.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui.AccountFragment;
import app.ui.AccountOpenFragment;
import app.ui.SavingAccountReportFragment;
import app.ui.SavingAccountTransactionFragment;
import app.ui.SavingAccountSupportFragment;
import in.lorvitor.app.R;

/**
 * Host of the saving-account opening. Opened by the home card 32 (BOM, with selectedBank) it shows the
 * consent slides first, whose accept button opens it again; then its tabs hold the partner banks' journeys,
 * the customer account form, the accounts opened, the report and the complaints.
 */
public class SavingAccountDashboard extends ServiceTabsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("selectedBank")) {
            startActivity(new Intent(this, SavingAccountSliderActivity.class).putExtras(getIntent()));
            finish();
        }
    }

    @Override
    protected int[] tabTitles() {
        return new int[]{R.string.saving_tab_partner_banks, R.string.saving_tab_open_account, R.string.saving_tab_transactions,
                R.string.saving_tab_report, R.string.saving_tab_complaints};
    }

    @Override
    protected Fragment screen(int position) {
        Fragment[] screens = {new AccountOpenFragment(), new AccountFragment(), new SavingAccountTransactionFragment(),
                new SavingAccountReportFragment(), new SavingAccountSupportFragment()};
        return screens[position];
    }
}
