package in.lorvitor.app.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.function.IntFunction;

import in.lorvitor.app.R;

/**
 * What a service's host activity starts from: a title bar with the activity's label from the
 * manifest, and a container (R.id.service_host_container) for the screens of its part.
 */
public class ServiceHostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_host);
        ((TextView) findViewById(R.id.service_host_title)).setText(getTitle());
    }

    /**
     * Adds a row of tabs under the title, one a title, each showing in the container the screen that
     * screens makes for its position; shows the screen of tab first.
     */
    protected void addTabs(int first, IntFunction<Fragment> screens, int... titles) {
        LinearLayout tabs = new LinearLayout(this);
        for (int i = 0; i < titles.length; i++) {
            Button tab = new Button(this, null, android.R.attr.borderlessButtonStyle);
            tab.setText(titles[i]);
            int position = i;
            tab.setOnClickListener(v -> showScreen(screens.apply(position)));
            tabs.addView(tab);
        }
        HorizontalScrollView row = new HorizontalScrollView(this);
        row.addView(tabs);
        ViewGroup container = findViewById(R.id.service_host_container);
        ((ViewGroup) container.getParent()).addView(row, 1);
        showScreen(screens.apply(first));
    }

    /** Shows fragment in the container, in place of the screen shown before. */
    protected void showScreen(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.service_host_container, fragment).commit();
    }
}
