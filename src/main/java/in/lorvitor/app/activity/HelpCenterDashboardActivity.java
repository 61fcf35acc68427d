package in.lorvitor.app.activity;

import androidx.fragment.app.Fragment;

import app.ui.ComplaintSearchFragment;
import app.ui.DepartmentSupportFragment;
import app.ui.NewComplaintFragment;
import app.ui.ReminderFragment;
import app.ui.TransferFormFragment;

import in.lorvitor.app.R;

/**
 * Host of the help centre, opened from the menu (100): tabs for the support departments to call or
 * mail, the agent's complaints (with the button that raises one), the complaint search, the support
 * tickets and the reminders.
 */
public class HelpCenterDashboardActivity extends ServiceTabsActivity {

    @Override
    protected int[] tabTitles() {
        return new int[]{R.string.help_tab_contact, R.string.help_tab_complaints, R.string.help_tab_search,
                R.string.help_tab_support, R.string.help_tab_reminders};
    }

    @Override
    protected Fragment screen(int position) {
        Fragment[] screens = {new DepartmentSupportFragment(), new NewComplaintFragment(), new ComplaintSearchFragment(),
                new TransferFormFragment(), new ReminderFragment()};
        return screens[position];
    }
}
