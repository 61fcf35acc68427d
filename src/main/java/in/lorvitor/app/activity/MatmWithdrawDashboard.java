package in.lorvitor.app.activity;

/** Host of the Mosambee mini-ATM withdrawal, opened by the home card 19 (Mini ATM) through DashboardLauncher (part matm). */
public class MatmWithdrawDashboard extends ServiceHostActivity {
}
