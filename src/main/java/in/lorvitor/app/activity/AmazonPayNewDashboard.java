package in.lorvitor.app.activity;

import androidx.fragment.app.Fragment;

import app.ui.AmazonEasyStoreHomeFragment;
import app.ui.CommissionStructureFragment;
import app.ui.DownloadCenterFragment;
import app.ui.ImportantPointFragment;

import in.lorvitor.app.R;

/**
 * Host of Amazon Easy Store, opened by the home card 33 through DashboardLauncher: the store's registration and
 * links, the commission structure, the important points and the download centre, a tab each.
 */
public class AmazonPayNewDashboard extends ServiceTabsActivity {

    @Override
    protected int[] tabTitles() {
        return new int[]{R.string.amazon_tab_easy_store, R.string.amazon_tab_commission, R.string.amazon_tab_points, R.string.amazon_tab_downloads};
    }

    @Override
    protected Fragment screen(int position) {
        Fragment[] screens = {new AmazonEasyStoreHomeFragment(), new CommissionStructureFragment(), new ImportantPointFragment(), new DownloadCenterFragment()};
        return screens[position];
    }
}
