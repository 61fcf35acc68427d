package in.lorvitor.app.activity;

/** Host of Amazon Easy Store, opened by the home card 33 through DashboardLauncher (part amazon). */
public class AmazonPayNewDashboard extends ServiceHostActivity {
}
