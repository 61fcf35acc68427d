package in.lorvitor.app.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.function.Supplier;

import in.lorvitor.app.R;

/** The tabs of the mATM / mPOS hosts: a row under the title; each tab shows its screen in the host's container. */
final class MatmTabs {
    private MatmTabs() {
    }

    @SafeVarargs
    static void add(AppCompatActivity host, Bundle savedInstanceState, int[] titles, Supplier<Fragment>... screens) {
        LinearLayout row = new LinearLayout(host);
        for (int i = 0; i < titles.length; i++) {
            Supplier<Fragment> screen = screens[i];
            TextView tab = new TextView(host);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(8, 24, 8, 24);
            tab.setOnClickListener(v -> show(host, screen.get()));
            row.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        ((ViewGroup) host.findViewById(R.id.service_host_container).getParent()).addView(row, 1);
        if (savedInstanceState == null) show(host, screens[0].get());
    }

    private static void show(AppCompatActivity host, Fragment screen) {
        host.getSupportFragmentManager().beginTransaction().replace(R.id.service_host_container, screen).commit();
    }
}
