package in.lorvitor.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import app.ui.WalletTabConfigurator;
import in.lorvitor.app.R;

/**
 * The tabs of a wallet screen: one page per screen named in the arguments ("pages": class names, "titles":
 * string resources, "icons": drawables); WalletTabConfigurator draws each tab from tabTitles and tabIcons.
 */
public class WalletTopupFragment extends Fragment {
    public final String logTag = WalletTopupFragment.class.getSimpleName();
    public Context appContext;
    public final List<String> tabTitles = new ArrayList<>();
    public final List<Integer> tabIcons = new ArrayList<>();

    /** The tabs showing pages, each with its title and icon. */
    public static WalletTopupFragment of(Class<?>[] pages, int[] titles, int[] icons) {
        String[] names = new String[pages.length];
        for (int i = 0; i < pages.length; i++) names[i] = pages[i].getName();
        Bundle args = new Bundle();
        args.putStringArray("pages", names);
        args.putIntArray("titles", titles);
        args.putIntArray("icons", icons);
        WalletTopupFragment fragment = new WalletTopupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        appContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet_tabs, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        final String[] pages = requireArguments().getStringArray("pages");
        tabTitles.clear();
        tabIcons.clear();
        for (int title : requireArguments().getIntArray("titles")) tabTitles.add(getString(title));
        for (int icon : requireArguments().getIntArray("icons")) tabIcons.add(icon);
        ViewPager2 pager = view.findViewById(R.id.wallet_tab_pager);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return getChildFragmentManager().getFragmentFactory()
                        .instantiate(requireContext().getClassLoader(), pages[position]);
            }

            @Override
            public int getItemCount() {
                return pages.length;
            }
        });
        new TabLayoutMediator((TabLayout) view.findViewById(R.id.wallet_tab_layout), pager, new WalletTabConfigurator(this)).attach();
    }
}
