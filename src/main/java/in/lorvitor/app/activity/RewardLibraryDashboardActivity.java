package in.lorvitor.app.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.ui.RewardLibraryFragment;
import app.ui.RewardLibraryOrderFragment;
import in.lorvitor.app.R;

/**
 * The reward library, opened from the business dashboard's Reward Library banner: the rewards to redeem with coins
 * and the agent's reward orders, in two tabs. Both pages are made at once, so a redemption refreshes both lists.
 */
public class RewardLibraryDashboardActivity extends ServiceHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_reward_library_dashboard, findViewById(R.id.service_host_container));
        ViewPager2 pager = findViewById(R.id.vpRewardLibrary);
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return position == 0 ? new RewardLibraryFragment() : new RewardLibraryOrderFragment();
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        int[] titles = {R.string.Reward_Library, R.string.My_Orders};
        new TabLayoutMediator((TabLayout) findViewById(R.id.tlRewardLibrary), pager,
                (tab, position) -> tab.setText(titles[position])).attach();
    }
}
