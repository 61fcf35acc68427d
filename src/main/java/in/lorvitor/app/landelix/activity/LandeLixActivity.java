package in.lorvitor.app.landelix.activity;

import in.lorvitor.app.activity.ServiceHostActivity;

/** Host of Aadhaar Pay, opened by the home card 28 through DashboardLauncher with Token, x-data-enc-cred, IMEINo, location and UserData (part aadhaarpay). */
public class LandeLixActivity extends ServiceHostActivity {
}
