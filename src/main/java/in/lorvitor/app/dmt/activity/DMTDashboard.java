package in.lorvitor.app.dmt.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.lorvitor.app.dmt.R;

/**
 * Host of the money-transfer (DMT) screens, opened from the home card through DashboardLauncher with
 * the extras "Token", "x-data-enc-cred" and "UserData". It shows a title and swaps the DMT fragments
 * in its container.
 */
public class DMTDashboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_dashboard);
        ((TextView) findViewById(R.id.dmt_dashboard_title)).setText(R.string.dmt_title);
    }
}
