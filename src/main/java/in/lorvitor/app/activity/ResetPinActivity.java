package in.lorvitor.app.activity;

/** Host of resetting the login PIN, opened from the menu (106) (part account). */
public class ResetPinActivity extends ServiceHostActivity {
}
