package in.lorvitor.app.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui.AepsReportFragment;
import app.ui.InsuranceSupportFragment;
import app.ui.InsuranceTransactionFragment;
import app.ui.InsuranceVectorFragment;
import app.ui.MotorInsuranceWebFragment;

import in.lorvitor.app.R;

/**
 * Host of motor and vector insurance, opened by the home cards 34 with the extra "insurance". The two- and four-wheeler
 * cards (motor insurance) open the partner's page on its own screen; the vector insurance card shows the tabs: a vector
 * policy, the motor insurance page, the transactions, the report and the complaints.
 */
public class InsuranceDashboardActivity extends ServiceTabsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getString(R.string.motor_insurance).equals(getIntent().getStringExtra("insurance"))) {
            startActivity(new Intent(this, MotorInsuranceWebActivity.class));
            finish();
        }
    }

    @Override
    protected int[] tabTitles() {
        return new int[]{R.string.vector_insurance, R.string.motor_insurance, R.string.insurance_tab_transactions,
                R.string.insurance_tab_report, R.string.insurance_tab_complaints};
    }

    @Override
    protected Fragment screen(int position) {
        Fragment[] screens = {new InsuranceVectorFragment(), new MotorInsuranceWebFragment(), new InsuranceTransactionFragment(),
                new AepsReportFragment(), new InsuranceSupportFragment()};
        return screens[position];
    }
}
