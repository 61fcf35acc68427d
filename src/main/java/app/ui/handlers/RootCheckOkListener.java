package app.ui.handlers;

import in.lorvitor.app.activity.DashboardScreen;

/** OK on the root-check dialog: closes it. */
public class RootCheckOkListener extends LogoutCancelListener {
    public RootCheckOkListener(DashboardScreen screen) {
        super(screen);
    }
}
