package in.lorvitor.app.activity;

import android.os.Bundle;

import app.ui.ComplaintsFragment;
import app.ui.LoanMerchantHomeFragment;
import app.ui.MerchantLoanTransactionFragment;

import in.lorvitor.app.R;

/** Host of the merchant loan, opened from the menu (5003): tabs for the loan (eligibility and apply), its transactions and the complaints. */
public class LoanMerchantDashBoardActivity extends ServiceHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addTabs(0, position -> position == 0 ? new LoanMerchantHomeFragment()
                        : position == 1 ? new MerchantLoanTransactionFragment() : new ComplaintsFragment(),
                R.string.loan_tab_loan, R.string.loan_tab_transactions, R.string.loan_tab_complaints);
    }
}
