package in.lorvitor.app.activity;

/** Host of prepaid cards, opened by the home card 31 with the extra card (part p-cards). */
public class PrePaidNewActivity extends ServiceHostActivity {
}
