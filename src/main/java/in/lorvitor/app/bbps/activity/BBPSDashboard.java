package in.lorvitor.app.bbps.activity;

import in.lorvitor.app.activity.ServiceHostActivity;

/** Host of bill payments, opened by the home card 6 and menu 6 with selectedModule and StateId (part bbps). */
public class BBPSDashboard extends ServiceHostActivity {
}
