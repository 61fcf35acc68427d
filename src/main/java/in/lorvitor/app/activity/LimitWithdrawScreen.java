package in.lorvitor.app.activity;

/** Host of the limit withdrawal, opened from the menu (103) (part wallet). */
public class LimitWithdrawScreen extends ServiceHostActivity {
}
