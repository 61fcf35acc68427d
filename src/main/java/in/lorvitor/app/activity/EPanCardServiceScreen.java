package in.lorvitor.app.activity;

/** Host of the e-PAN card service, opened by the home card 24 and the notification links (part recharge). */
public class EPanCardServiceScreen extends ServiceHostActivity {
}
