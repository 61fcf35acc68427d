package in.lorvitor.app.activity;

/** Host of the mPOS card sale, opened by the home card 19 (MPOS) through DashboardLauncher (part matm). */
public class MatmSaleDashboard extends ServiceHostActivity {
}
