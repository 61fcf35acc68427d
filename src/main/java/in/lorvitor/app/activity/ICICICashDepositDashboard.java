package in.lorvitor.app.activity;

/** Host of the ICICI cash deposit, opened by the home card and the notification links (part cashdep). */
public class ICICICashDepositDashboard extends ServiceHostActivity {
}
