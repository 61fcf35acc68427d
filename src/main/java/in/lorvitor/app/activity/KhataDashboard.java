package in.lorvitor.app.activity;

import android.os.Bundle;

import app.ui.CreateKhataAccountFragment;
import app.ui.KhataHomeFragment;

import in.lorvitor.app.R;

/**
 * Host of the khata book, opened by the home card 201 and menu 201: the receivable and payable accounts
 * (KhataHomeFragment) and the form for a new account (CreateKhataAccountFragment), one tab each.
 */
public class KhataDashboard extends ServiceHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addTabs(0, position -> position == 0 ? new KhataHomeFragment() : new CreateKhataAccountFragment(),
                R.string.Khata, R.string.khata_create_account);
    }

    /** Shows the accounts again, loaded anew (after a new account is made). */
    public void showHome() {
        showScreen(new KhataHomeFragment());
    }
}
