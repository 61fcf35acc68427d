package in.lorvitor.app.activity;

/** Host of motor and vector insurance, opened by the home card 34 with the extra insurance (part insurance). */
public class InsuranceDashboardActivity extends ServiceHostActivity {
}
