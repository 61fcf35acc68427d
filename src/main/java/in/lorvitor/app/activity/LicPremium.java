package in.lorvitor.app.activity;

/** Host of the LIC premium payment, opened by the home card 36 (part lic). */
public class LicPremium extends ServiceHostActivity {
}
