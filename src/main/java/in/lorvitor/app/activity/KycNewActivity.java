package in.lorvitor.app.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui.AccountSetupFragment;
import app.ui.AddressFragment;
import app.ui.BusinessDetailsFragment;
import in.lorvitor.app.R;

/**
 * Host of the KYC steps, opened by the home's KYC gate and menu 5001 with the extras processId, isKycRejected
 * and B2BUser: 4 the personal details, 9 the business details, 6 the documents (the video
 * follows them). The steps replace each other in container_body.
 */
public class KycNewActivity extends ServiceHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.service_host_container).setId(R.id.container_body);
        if (savedInstanceState == null) {
            int processId = getIntent().getIntExtra("processId", 4);
            Fragment step = processId == 6 ? new AccountSetupFragment() : processId == 9 ? new BusinessDetailsFragment() : new AddressFragment();
            step.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.container_body, step).commit();
        }
    }
}
