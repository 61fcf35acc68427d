package in.lorvitor.app.helpprofile;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.helpprofile.HelpProfileScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** U1 support departments to call or mail; U4 the agent's complaints listed and searched; U5 reminders. */
@RunWith(RobolectricTestRunner.class)
public class HelpCentreTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** A complaint raised earlier on the stand-in (as another session would have): service 27, its issue n. */
    private void earlierComplaint(String transactionId, int issue) throws Exception {
        post(server, "/api/raise-complaint", "{\"document_id\":0,\"service_id\":27,\"transaction_id\":\"" + transactionId
                + "\",\"comments\":\"Not credited\",\"complain_type\":{\"complain_type_id\":0},\"issue_type\":{\"issue_id\":27" + issue + "}}");
    }

    @Test
    public void supportDepartmentsAreCalledAndMailed() {
        Activity help = fromMenu(server, R.string.start_menu_help);
        waitFor(() -> shows(help, "Technical Support"));
        assertTrue(shows(help, "Accounts And Settlement"));
        tap(help, "18001230001,18001230002");
        tapDialog("18001230002");
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:18001230002", call.getDataString());

        tap(help, "kyc@support.example");
        tapDialog("kyc@support.example");
        Intent mail = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"kyc@support.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    /** The rows of the list the screen shows (0 when it shows none). */
    private static int rows(Activity activity) {
        androidx.recyclerview.widget.RecyclerView list = list(root(activity));
        return list == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void complaintsAreListedAndSearchedByIdAndDates() throws Exception {
        signedIn(server);
        earlierComplaint("CC1", 1);
        earlierComplaint("CC2", 2);
        server.helpProfile.complaints.get(1).put("complaintType", ""); // its row shows "-" for the type, and its icon too
        Activity help = fromMenu(server, R.string.start_menu_help);
        tap(help, text(R.string.help_tab_complaints));
        waitFor(() -> rows(help) == 2 && shows(help, "HC1002"));

        tap(help, text(R.string.help_tab_search));
        waitFor(() -> shows(help, text(R.string.No_Data_Found)));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        ((EditText) help.findViewById(R.id.etSearchComplainToDate)).setText(today);
        waitFor(() -> rows(help) == 2);
        ((EditText) help.findViewById(R.id.etSearchComplainComplainId)).setText("HC1001");
        waitFor(() -> rows(help) == 1 && shows(help, "HC1001"));

        tap(help, text(R.string.help_tab_support));
        waitFor(() -> rows(help) == 2 && shows(help, "HC1002"));
        tap(help, text(R.string.Closed));
        waitFor(() -> shows(help, text(R.string.matching_your_search_not_found_msg)));
    }

    @Test
    public void remindersTellOfOpenComplaintsAndPendingEkyc() throws Exception {
        signedIn(server);
        earlierComplaint("CC1", 3);
        server.accounts.channelKyc.put("2", "Done");
        Activity help = fromMenu(server, R.string.start_menu_help);
        tap(help, text(R.string.help_tab_reminders));
        waitFor(() -> shows(help, "Complaint HC1001 is open"));
        assertTrue(shows(help, "Complete the eKYC of channel 1"));
        assertNull(find(root(help), "Complete the eKYC of channel 2", false));
    }

    @Test
    public void leavingTheHelpCentreBeforeTheRemindersAnswerKeepsTheApp() {
        server.accounts.channelKyc.put("1", "Done");
        server.accounts.channelKyc.put("2", "Done");
        ActivityController<? extends Activity> help = controller(menuIntent(server, R.string.start_menu_help));
        CountDownLatch held = new CountDownLatch(1);
        hold(server, "/api/reminders", held, server.route("/api/reminders"));
        tap(help.get(), text(R.string.help_tab_reminders));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Left (Back) after the reminders' delayed load went out, before its answer (nothing to remind).
        help.pause().stop().destroy();
        held.countDown();
        waitFor(() -> true);
    }

    @Test
    public void leavingTheRemindersOfflineBeforeTheirLoadKeepsTheApp() {
        ActivityController<? extends Activity> help = controller(menuIntent(server, R.string.start_menu_help));
        Runnable online = offline();
        find(root(help.get()), text(R.string.help_tab_reminders)).performClick();
        ((AppCompatActivity) help.get()).getSupportFragmentManager().executePendingTransactions();
        // Left (Back) before the reminders' delayed load.
        help.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        online.run();
    }
}
