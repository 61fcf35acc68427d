package in.lorvitor.app.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui.BaseFragment;
import in.lorvitor.app.R;
import in.lorvitor.app.fragment.WalletTopupFragment;

/**
 * A wallet service's host: its title, and its tabs (WalletTopupFragment) in the container. A screen opened
 * from a tab takes the container's place; Back returns to the tabs.
 */
public abstract class WalletHostActivity extends ServiceHostActivity implements BaseFragment.FragmentNavigator {

    /** The tabs' screens, their titles and icons. */
    protected abstract Class<?>[] pages();

    protected abstract int[] titles();

    protected abstract int[] icons();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.service_host_container, WalletTopupFragment.of(pages(), titles(), icons())).commit();
        }
    }

    /** Shows fragment in place of the tabs (or of the screen shown); Back returns. */
    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.service_host_container, fragment)
                .addToBackStack(null).commit();
    }

    @Override
    public void navigateTo(Fragment fragment) {
        replaceFragment(fragment);
    }
}
