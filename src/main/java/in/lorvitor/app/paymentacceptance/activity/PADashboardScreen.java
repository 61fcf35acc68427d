package in.lorvitor.app.paymentacceptance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.aeps.ui.BaseFragment;
import app.aeps.ui.PaReportFragment;
import app.aeps.ui.PaymentCategoriesFragment;
import app.aeps.ui.SupportFragment;
import app.aeps.ui.TransactionFragment;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.ServiceTabsActivity;

/**
 * Host of payment acceptance (link, UPI, QR), opened by the home cards 23 (SMS Payment: paymentAcceptanceFlag
 * "link", QR Code: "qr") or a Khata receivable row (Amount, Mobile_No). Tabs: the payment options (which open
 * the screen the home asked for first), transactions, report, complaints.
 */
public class PADashboardScreen extends ServiceTabsActivity implements BaseFragment.Navigator {

    /** The screen the payment options open at once: "link", "qr", or "" for the options themselves. */
    public static String paymentType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String flag = getIntent().getStringExtra("paymentAcceptanceFlag");
        paymentType = flag == null ? "" : flag;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int[] tabTitles() {
        return new int[]{R.string.Payment_Acceptance, R.string.pa_tab_transactions, R.string.pa_tab_report, R.string.pa_tab_complaints};
    }

    @Override
    protected Fragment screen(int position) {
        Fragment[] screens = {new PaymentCategoriesFragment(), new TransactionFragment(), new PaReportFragment(), new SupportFragment()};
        return screens[position];
    }

    /** A payment option's screen over the options; back returns to the options, which then stay. */
    @Override
    public void showFragment(Fragment fragment) {
        paymentType = "";
        getSupportFragmentManager().beginTransaction().replace(R.id.service_host_container, fragment).addToBackStack(null).commit();
    }

    /** 100: the answer of a complaint raised from a transaction. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && data != null && data.getStringExtra("Message") != null) {
            Toast.makeText(this, data.getStringExtra("Message"), Toast.LENGTH_LONG).show();
        }
    }
}
