package in.lorvitor.app.activity;

/** Host of the merchant loan, opened from the menu (5003) (part loan-shop-downloads). */
public class LoanMerchantDashBoardActivity extends ServiceHostActivity {
}
