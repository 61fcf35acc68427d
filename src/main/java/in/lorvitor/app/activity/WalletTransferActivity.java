package in.lorvitor.app.activity;

/** Host of the wallet transfer, opened from the menu (102) (part wallet). */
public class WalletTransferActivity extends ServiceHostActivity {
}
