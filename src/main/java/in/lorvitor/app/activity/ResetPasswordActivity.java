package in.lorvitor.app.activity;

/** Host of changing the password, opened from the menu (105) (part account). */
public class ResetPasswordActivity extends ServiceHostActivity {
}
