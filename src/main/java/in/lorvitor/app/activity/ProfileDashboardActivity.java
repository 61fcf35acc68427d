package in.lorvitor.app.activity;

import androidx.fragment.app.Fragment;

import app.ui.PanRegisterFragment;
import app.ui.ProfileDetailsFragment;

import in.lorvitor.app.R;

/**
 * Host of the agent's profile, opened from the menu (104): tabs for the personal details (photo,
 * mobile number and e-mail changed by OTP) and the business details (PAN, GST number, logo and
 * documents).
 */
public class ProfileDashboardActivity extends ServiceTabsActivity {

    @Override
    protected int[] tabTitles() {
        return new int[]{R.string.profile_tab_personal, R.string.profile_tab_business};
    }

    @Override
    protected Fragment screen(int position) {
        return position == 0 ? new ProfileDetailsFragment() : new PanRegisterFragment();
    }
}
