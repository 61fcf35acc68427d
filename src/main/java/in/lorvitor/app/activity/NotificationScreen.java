package in.lorvitor.app.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Arrays;

import app.entity.NotificationItem;
import app.ui.NotificationsFragment;
import app.ui.handlers.NotificationTabConfigurator;
import in.lorvitor.app.R;

/**
 * Host of the notifications, opened by the home's bell with the extra NotificationList: two tabs, all of them and
 * the unread ones, each a NotificationsFragment.
 */
public class NotificationScreen extends ServiceHostActivity {

    public static final String TAG = NotificationScreen.class.getSimpleName();

    public Context context;
    public ArrayList<String> titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_notification, findViewById(R.id.service_host_container));
        context = this;
        titles = new ArrayList<>(Arrays.asList(getString(R.string.All), getString(R.string.Unread)));
        ArrayList<NotificationItem> all = getIntent().getParcelableArrayListExtra("NotificationList");
        if (all == null) all = new ArrayList<>();
        ArrayList<NotificationItem> unread = new ArrayList<>();
        for (NotificationItem notification : all) {
            if (!Boolean.parseBoolean(notification.readStatus)) unread.add(notification);
        }
        ArrayList<NotificationItem> allNotifications = all;
        ViewPager2 pager = findViewById(R.id.vpNotification);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Bundle arguments = new Bundle();
                arguments.putParcelableArrayList("Notifications", position == 0 ? allNotifications : unread);
                NotificationsFragment fragment = new NotificationsFragment();
                fragment.setArguments(arguments);
                return fragment;
            }

            @Override
            public int getItemCount() {
                return titles.size();
            }
        });
        new TabLayoutMediator((TabLayout) findViewById(R.id.tlNotification), pager, new NotificationTabConfigurator(this)).attach();
    }
}
