package in.lorvitor.app.activity;

/** Host of the Fingpay micro ATM, opened by the home card 19 (M ATM) (part matm). */
public class FingpayMicroATMDashboard extends ServiceHostActivity {
}
