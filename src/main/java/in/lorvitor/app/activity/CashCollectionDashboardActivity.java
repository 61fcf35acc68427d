package in.lorvitor.app.activity;

/** Host of cash collection, opened by the home card 27 through DashboardLauncher (part cashcoll). */
public class CashCollectionDashboardActivity extends ServiceHostActivity {
}
