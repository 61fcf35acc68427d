package in.lorvitor.app.activity;

/** Host of the Paytm / MobiKwik wallet top-up, opened by the home card 38 (part wallet). */
public class WalletTopUpPaytmDashboardActivity extends ServiceHostActivity {
}
