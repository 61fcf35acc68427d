package in.lorvitor.app.start;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.dialogTexts;
import static in.lorvitor.app.Screens.nextIntent;
import static in.lorvitor.app.Screens.signedIn;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.storedAgent;
import static in.lorvitor.app.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowBuild;

import app.db.AppDatabaseHelper;
import app.util.SessionManager;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.DashboardScreen;
import in.lorvitor.app.activity.LoginScreen;
import stub.server.StandInServer;

/** The menu: A10 logout (confirmed) returns to the login; B9 the root check tells rooted from not rooted. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    /** The menu, scrolled to its end (root check, logout). */
    private static Activity menu() {
        Activity menu = start(DashboardScreen.class);
        RecyclerView entries = menu.findViewById(R.id.rvDashboardMenu);
        entries.scrollToPosition(entries.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        return menu;
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToLogin() {
        signedIn(server);
        storedAgent(true);
        Activity menu = menu();
        tap(menu, app().getString(R.string.Logout));
        dialogTexts(app().getString(R.string.Do_you_want_to_logout_app));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(LoginScreen.class.getName(), nextIntent(menu).getComponent().getClassName());
        assertEquals("", SessionManager.getToken());
        assertEquals(0, new AppDatabaseHelper(app()).getRecordCount("UserMaster"));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void rootCheckTellsRootedFromNotRooted() {
        Activity menu = menu();
        ShadowBuild.setTags("release-keys");
        tap(menu, app().getString(R.string.start_menu_root_check));
        dialogTexts(app().getString(R.string.Device_is_not_Rooted));
        ShadowDialog.getLatestDialog().dismiss();

        ShadowBuild.setTags("test-keys");
        tap(menu, app().getString(R.string.start_menu_root_check));
        dialogTexts(app().getString(R.string.Device_is_Rooted));
    }
}
