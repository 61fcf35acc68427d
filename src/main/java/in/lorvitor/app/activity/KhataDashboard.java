package in.lorvitor.app.activity;

/** Host of the khata book, opened by the home card 201 and menu 201 (part khata). */
public class KhataDashboard extends ServiceHostActivity {
}
