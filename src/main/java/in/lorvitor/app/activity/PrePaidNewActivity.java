package in.lorvitor.app.activity;

import androidx.fragment.app.Fragment;

import app.ui.ActivateFragment;
import app.ui.FieldFragment;
import app.ui.PrePaidCardReportFragment;
import app.ui.PrePaidSupportFragment;
import app.ui.PrepaidCardOrderFragment;
import app.ui.PrepaidPhysicalFragment;
import app.ui.PrepaidVirtualFragment;
import app.ui.TopTransactionFragment;
import app.ui.TransactionFragment;

import in.lorvitor.app.R;

/**
 * Host of prepaid (shopping) cards, opened by the home card 31 with the extra card, the card's name: Issue
 * Card (a virtual or a physical card), Order Card (cards in bulk) or Manage Card (a card found by its
 * reference number); then the transactions of that kind, the report and the complaints.
 */
public class PrePaidNewActivity extends ServiceTabsActivity {

    private boolean opened(int card) {
        return getString(card).equalsIgnoreCase(getIntent().getStringExtra("card"));
    }

    @Override
    protected int[] tabTitles() {
        if (opened(R.string.order_card)) {
            return new int[]{R.string.cards_tab_order, R.string.cards_tab_transactions, R.string.cards_tab_report, R.string.cards_tab_complaints};
        }
        if (opened(R.string.manage_card)) {
            return new int[]{R.string.cards_tab_manage, R.string.cards_tab_transactions, R.string.cards_tab_report, R.string.cards_tab_complaints};
        }
        return new int[]{R.string.cards_tab_virtual, R.string.cards_tab_physical, R.string.cards_tab_transactions,
                R.string.cards_tab_report, R.string.cards_tab_complaints};
    }

    @Override
    protected Fragment screen(int position) {
        Fragment[] screens;
        if (opened(R.string.order_card)) {
            screens = new Fragment[]{new PrepaidCardOrderFragment(), new TopTransactionFragment(), new PrePaidCardReportFragment(),
                    new PrePaidSupportFragment()};
        } else if (opened(R.string.manage_card)) {
            screens = new Fragment[]{new ActivateFragment(), new FieldFragment(), new PrePaidCardReportFragment(),
                    new PrePaidSupportFragment()};
        } else {
            screens = new Fragment[]{new PrepaidVirtualFragment(), new PrepaidPhysicalFragment(), new TransactionFragment(),
                    new PrePaidCardReportFragment(), new PrePaidSupportFragment()};
        }
        return screens[position];
    }
}
