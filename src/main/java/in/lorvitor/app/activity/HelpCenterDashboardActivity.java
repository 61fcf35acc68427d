package in.lorvitor.app.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.util.function.Supplier;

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
public class HelpCenterDashboardActivity extends ServiceHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabs(this, new int[]{R.string.help_tab_contact, R.string.help_tab_complaints, R.string.help_tab_search,
                R.string.help_tab_support, R.string.help_tab_reminders}, DepartmentSupportFragment::new, NewComplaintFragment::new,
                ComplaintSearchFragment::new, TransferFormFragment::new, ReminderFragment::new);
    }

    /** Adds a tab row above the host's container; each tab shows a new screen of its own there, the first at once. */
    @SafeVarargs
    static void tabs(AppCompatActivity host, int[] titles, Supplier<Fragment>... screens) {
        ViewGroup container = host.findViewById(R.id.service_host_container);
        TabLayout tabs = new TabLayout(host);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int title : titles) tabs.addTab(tabs.newTab().setText(title));
        ((ViewGroup) container.getParent()).addView(tabs, 1);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                host.getSupportFragmentManager().beginTransaction().replace(R.id.service_host_container,
                        screens[tab.getPosition()].get()).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        host.getSupportFragmentManager().beginTransaction().replace(R.id.service_host_container, screens[0].get()).commit();
    }
}
