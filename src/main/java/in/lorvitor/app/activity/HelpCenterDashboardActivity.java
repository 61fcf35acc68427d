package in.lorvitor.app.activity;

/** Host of the help center, opened from the menu (100) (part help-profile). */
public class HelpCenterDashboardActivity extends ServiceHostActivity {
}
