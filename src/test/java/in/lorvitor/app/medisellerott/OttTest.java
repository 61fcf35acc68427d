package in.lorvitor.app.medisellerott;

import static in.lorvitor.app.Screens.dialog;
import static in.lorvitor.app.Screens.dialogTexts;
import static in.lorvitor.app.Screens.post;
import static in.lorvitor.app.Screens.rows;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.texts;
import static in.lorvitor.app.Screens.type;
import static in.lorvitor.app.Screens.waitFor;
import static in.lorvitor.app.medisellerott.MediSellerOttScreens.complaintForm;
import static in.lorvitor.app.medisellerott.MediSellerOttScreens.complained;
import static in.lorvitor.app.medisellerott.MediSellerOttScreens.open;
import static in.lorvitor.app.medisellerott.MediSellerOttScreens.search;
import static in.lorvitor.app.medisellerott.MediSellerOttScreens.share;
import static in.lorvitor.app.medisellerott.MediSellerOttScreens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import in.lorvitor.app.R;
import lib.app.core.printer.PrinterStream;
import stub.server.StandInServer;

/** Jobs P6-P7 from the home's OTT Subscription card after the test granted OTT on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OttTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    /** The plans of the operator at position (ZEE5: 6) of the OTT home, for mobile. */
    static Activity plans(Activity ott, int position, String mobile) {
        rows(ott, R.id.rvOTTHome, 7).getChildAt(position).performClick();
        Activity plans = start(shadowOf(ott).getNextStartedActivityForResult().intent);
        type(plans, R.id.etOttPlanMobile, mobile);
        type(plans, R.id.etOttPlanEmail, "viewer@mail.example");
        return plans;
    }

    /** A subscription bought earlier on this stand-in (as another session would have), with the agent's token. */
    void earlier(String planId, String mobile) throws Exception {
        post(server, "/api/ott-plan-buy", "{\"mobile\":\"" + mobile + "\",\"email\":\"v@mail.example\",\"ott_plan_id\":\""
                + planId + "\",\"source\":\"App\"}");
    }

    /** Sets the date field id to today through its date picker. */
    static void today(Activity screen, int id) {
        tap(screen, id);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void p6BuysAPlanAndPrintsAndSharesTheReceipt() throws Exception {
        Activity ott = open(server, "OTT", 39, R.string.Ott_subscription);
        Activity plans = plans(ott, 6, "9876512345");
        tap(rows(plans, R.id.rvOttPlans, 2).getChildAt(0), text(R.string.ott_buy));
        Dialog receipt = dialog("OTT100001");
        assertTrue(texts(receipt.getWindow().getDecorView()).containsAll(List.of("ZEE5", "ZEE5 Monthly", "399", "9876512345")));
        assertEquals(12500.50 - 399, server.accounts.balance, 0.001);
        PrinterStream.printed.clear();
        receipt.findViewById(R.id.fabPrintReceipt).performClick();
        waitFor(() -> PrinterStream.printed.toString().contains("Thank You!"));
        assertTrue(PrinterStream.printed.toString().contains("ZEE5 Monthly"));
        Intent share = share(plans, receipt.findViewById(R.id.fabShareReceipt));
        assertEquals("image/png", share.getType());
        receipt.findViewById(R.id.fabShareToWhatsApp).performClick();
        Dialog whatsApp = dialog(text(R.string.Cancel));
        EditText number = whatsApp.findViewById(R.id.etShareWhatsAppMobNo);
        assertEquals("9876512345", number.getText().toString());
        number.setText("5123456789");
        whatsApp.findViewById(R.id.btnShareWhatsAppMobNoShareDialog).performClick();
        assertEquals(text(R.string.mobileError), String.valueOf(number.getError()));
    }

    @Test
    public void p7ReportsChecksAPendingSubscriptionAndListsComplaints() throws Exception {
        Activity ott = open(server, "OTT", 39, R.string.Ott_subscription);
        earlier("1071", "9876512345");
        earlier("1061", "9876554321");
        complained(server, 39, "OTT100001", "Not activated on the TV");
        tab(ott, R.string.pmso_tab_report);
        rows(ott, R.id.rvOTTSubscriptionReport, 2);
        today(ott, R.id.etFromDateOTTSubscriptionReport);
        today(ott, R.id.etToDateOTTSubscriptionReport);
        tap(ott, "Pending");
        assertTrue(texts(rows(ott, R.id.rvOTTSubscriptionReport, 1)).contains("Sun NXT"));

        tab(ott, R.string.pmso_tab_transactions);
        RecyclerView rows = rows(ott, R.id.rvOTTSubscriptionTransaction, 2);
        tap(rows.getChildAt(0), text(R.string.Check_Status));
        dialogTexts("#OTT100002");
        assertEquals("Successful", server.mediSellerOtt.subscriptions.get(1).getString("status"));
        // the answered check reloads the list; the search waits for that reload, or it may land last
        RecyclerView checked = rows;
        waitFor(() -> texts(checked.getChildAt(0)).contains("Successful"));
        search(ott, R.id.etOTTSubscriptionTransactionSearch, "9876512345");
        rows = rows(ott, R.id.rvOTTSubscriptionTransaction, 1);
        assertEquals("OTT100001", complaintForm(ott, rows.getChildAt(0)).getStringExtra("transactionId"));
        tap(rows.getChildAt(0), text(R.string.Receipt));
        dialog("ZEE5 Monthly");

        tab(ott, R.string.pmso_tab_complaints);
        search(ott, R.id.aeps_support_search_view, "OTT100001");
        assertTrue(texts(rows(ott, R.id.rv_aeps_support_complaints, 1)).contains("Not activated on the TV"));
    }

    @Test
    public void aPlanOverTheWalletOrForAWrongNumberIsNotBought() {
        Activity ott = open(server, "OTT", 39, R.string.Ott_subscription);
        Activity plans = plans(ott, 6, "5123456789");
        tap(rows(plans, R.id.rvOttPlans, 2).getChildAt(1), text(R.string.ott_buy));
        assertEquals(text(R.string.mobileError), String.valueOf(((EditText) plans.findViewById(R.id.etOttPlanMobile)).getError()));
        type(plans, R.id.etOttPlanMobile, "9876512345");
        server.accounts.balance = 500;
        tap(rows(plans, R.id.rvOttPlans, 2).getChildAt(1), text(R.string.ott_buy));
        dialogTexts("Insufficient wallet balance");
        assertEquals(500, server.accounts.balance, 0.001);
        assertTrue(server.mediSellerOtt.subscriptions.isEmpty());
    }
}
