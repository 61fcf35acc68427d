package in.lorvitor.app.activity;

/** Host of the agent's commission deal sheets, opened from the menu (922) (part home-extras). */
public class UserDealSheetScreen extends ServiceHostActivity {
}
