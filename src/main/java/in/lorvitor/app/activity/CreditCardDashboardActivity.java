package in.lorvitor.app.activity;

/** Host of the credit-card bill payment, opened by the home card 37 (part p-cards). */
public class CreditCardDashboardActivity extends ServiceHostActivity {
}
