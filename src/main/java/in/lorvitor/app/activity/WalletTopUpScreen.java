package in.lorvitor.app.activity;

/** Host of the wallet top-up, opened by the home's top-up shortcut and the notification links (part wallet). */
public class WalletTopUpScreen extends ServiceHostActivity {
}
