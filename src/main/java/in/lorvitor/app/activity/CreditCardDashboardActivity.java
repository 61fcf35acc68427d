package in.lorvitor.app.activity;

import androidx.fragment.app.Fragment;

import app.ui.CardFragment;
import app.ui.CreditCardTransactionFragment;
import app.ui.PayoutReportFragment;
import app.ui.SupportFragment;

import in.lorvitor.app.R;

/** Host of the credit-card bill payment, opened by the home card 37: pay a bill, transactions, report, complaints. */
public class CreditCardDashboardActivity extends ServiceTabsActivity {

    @Override
    protected int[] tabTitles() {
        return new int[]{R.string.cards_tab_pay_bill, R.string.cards_tab_transactions, R.string.cards_tab_report,
                R.string.cards_tab_complaints};
    }

    @Override
    protected Fragment screen(int position) {
        Fragment[] screens = {new CardFragment(), new CreditCardTransactionFragment(), new PayoutReportFragment(),
                new SupportFragment()};
        return screens[position];
    }
}
