package in.lorvitor.app.activity;

/** Host of the wallet withdrawal, opened by the home's withdraw shortcut and the notification links (part wallet). */
public class WalletWithdrawScreen extends ServiceHostActivity {
}
