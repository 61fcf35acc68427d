package in.lorvitor.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import in.lorvitor.app.R;

/** A service host whose screens are tabs under its title; a tab opens its first screen. */
public abstract class ServiceTabsActivity extends ServiceHostActivity implements TabLayout.OnTabSelectedListener {

    /** The tabs' titles, in order. */
    protected abstract int[] tabTitles();

    /** The first screen of the tab at position. */
    protected abstract Fragment screen(int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View container = findViewById(R.id.service_host_container);
        TabLayout tabs = new TabLayout(this);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int title : tabTitles()) tabs.addTab(tabs.newTab().setText(title));
        ((ViewGroup) container.getParent()).addView(tabs, 1);
        tabs.addOnTabSelectedListener(this);
        if (savedInstanceState == null) onTabSelected(tabs.getTabAt(0));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        getSupportFragmentManager().beginTransaction().replace(R.id.service_host_container, screen(tab.getPosition())).commit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
