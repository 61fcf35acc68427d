package in.lorvitor.app.activity;

/** Host of the agent's profile, opened from the menu (104) (part help-profile). */
public class ProfileDashboardActivity extends ServiceHostActivity {
}
