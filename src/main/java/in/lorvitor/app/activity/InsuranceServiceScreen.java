package in.lorvitor.app.activity;

/** Host of the insurance service, opened by the home card 25 and the notification links (part insurance). */
public class InsuranceServiceScreen extends ServiceHostActivity {
}
