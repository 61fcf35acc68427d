package in.lorvitor.app.aeps.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.lorvitor.app.aeps.R;

/**
 * Host of the AEPS screens, started from the home card with the agent's Token, x-data-enc-cred,
 * UserData, IMEINo, location and business extras; "click_event" (balEnq, miniStmt, cashWithdraw)
 * is the launch mode the main screen opens in.
 */
public class AepsActivity extends AppCompatActivity {

    /** The service the home card asked for; the main screen selects it. */
    public static String launchMode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps);
        String clickEvent = getIntent().getStringExtra("click_event");
        launchMode = clickEvent == null ? "" : clickEvent;
    }
}
