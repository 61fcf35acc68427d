package in.lorvitor.app.activity;

/** Host of the payout, opened by the home card 30 through DashboardLauncher (part payout). */
public class PayoutDashboardActivity extends ServiceHostActivity {
}
