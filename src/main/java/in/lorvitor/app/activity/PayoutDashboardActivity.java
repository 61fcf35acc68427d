package in.lorvitor.app.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui.PayoutHomeFragment;
import app.ui.PayoutReportFragment2;
import app.ui.PayoutTransactionFragment;
import app.ui.PayoutSupportFragment;

import in.lorvitor.app.R;

/**
 * Host of the payout, opened by the home card 30 through DashboardLauncher, or by a Khata payable row
 * with the payee (Customer_name, Mobile_No, Amount, Email_Id) that the payout form starts with.
 */
public class PayoutDashboardActivity extends ServiceTabsActivity {

    /** The payee the payout form is filled with; empty when opened from the home card. */
    public static String name, mobile, amount, email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        name = getIntent().getStringExtra("Customer_name");
        mobile = getIntent().getStringExtra("Mobile_No");
        amount = getIntent().getStringExtra("Amount");
        email = getIntent().getStringExtra("Email_Id");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int[] tabTitles() {
        return new int[]{R.string.payout_tab_pay, R.string.payout_tab_transactions, R.string.payout_tab_report, R.string.payout_tab_complaints};
    }

    @Override
    protected Fragment screen(int position) {
        Fragment[] screens = {new PayoutHomeFragment(), new PayoutTransactionFragment(), new PayoutReportFragment2(), new PayoutSupportFragment()};
        return screens[position];
    }
}
