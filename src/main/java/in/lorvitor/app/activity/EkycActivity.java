package in.lorvitor.app.activity;

/** Host of the Aadhaar Pay eKYC, opened by the home card 28 while the Aadhaar Pay flag is 0 (part aadhaarpay). */
public class EkycActivity extends ServiceHostActivity {
}
