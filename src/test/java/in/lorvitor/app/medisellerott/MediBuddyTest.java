package in.lorvitor.app.medisellerott;

import static in.lorvitor.app.Screens.dialog;
import static in.lorvitor.app.Screens.dialogTexts;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.post;
import static in.lorvitor.app.Screens.rows;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.texts;
import static in.lorvitor.app.Screens.type;
import static in.lorvitor.app.Screens.waitFor;
import static in.lorvitor.app.medisellerott.MediSellerOttScreens.complaintForm;
import static in.lorvitor.app.medisellerott.MediSellerOttScreens.complained;
import static in.lorvitor.app.medisellerott.MediSellerOttScreens.open;
import static in.lorvitor.app.medisellerott.MediSellerOttScreens.root;
import static in.lorvitor.app.medisellerott.MediSellerOttScreens.search;
import static in.lorvitor.app.medisellerott.MediSellerOttScreens.share;
import static in.lorvitor.app.medisellerott.MediSellerOttScreens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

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

/** Jobs P1-P3 from the home's MediBuddy card after the test granted MediBuddy on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MediBuddyTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    /** Fills the customer and plan on the MediBuddy form and proceeds. */
    static void buy(Activity medi, String name, String mobile, int plan) {
        type(medi, R.id.medibuddy_edit_full_name, name);
        type(medi, R.id.medibuddy_edit_mobile, mobile);
        type(medi, R.id.medibuddy_edit_email, "kiran@mail.example");
        tap(medi, R.id.mediBuddy_edit_gender);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text(plan));
        tap(medi, R.id.btnMediBuddy);
    }

    /** A plan sold earlier on this stand-in (as another session would have), with the agent's token. */
    void earlier(String name, String mobile, String planId) throws Exception {
        post(server, "/api/medibuddy-plan-buy", "{\"customer_name\":\"" + name + "\",\"customer_mobile\":\"" + mobile
                + "\",\"customer_email\":\"x@mail.example\",\"plan_id\":\"" + planId + "\",\"transaction_source\":\"App\"}");
    }

    @Test
    public void p1BuysAPlanForACustomer() throws Exception {
        Activity medi = open(server, "MEDIBUDDY", 43, R.string.MediBuddy_plans);
        buy(medi, "Kiran Joshi", "9812345670", R.string.elite);
        dialogTexts(text(R.string.success));
        assertEquals(12500.50 - 1499, server.accounts.balance, 0.001);
        assertEquals("Elite", server.mediSellerOtt.mediBuddySales.get(0).getString("plan"));
        assertEquals("", ((android.widget.EditText) medi.findViewById(R.id.medibuddy_edit_full_name)).getText().toString());
    }

    @Test
    public void p2ListsSearchesAndOpensTheReceiptToPrintAndShare() throws Exception {
        Activity medi = open(server, "MEDIBUDDY", 43, R.string.MediBuddy_plans);
        earlier("Kiran Joshi", "9812345670", "4090");
        earlier("Asha Rao", "9823456701", "4087");
        tab(medi, R.string.pmso_tab_transactions);
        rows(medi, R.id.rvHistory, 2);
        search(medi, R.id.lic_transaction_search_view, "Asha");
        RecyclerView rows = rows(medi, R.id.rvHistory, 1);
        assertTrue(texts(rows).containsAll(List.of("MB100002", "Silver", "Successful")));
        assertEquals("43", complaintForm(medi, rows.getChildAt(0)).getStringExtra("complaintType"));
        tap(rows.getChildAt(0), text(R.string.Receipt));
        Dialog receipt = dialog("MBU9823456701");
        PrinterStream.printed.clear();
        receipt.findViewById(R.id.fabPrintReceipt).performClick();
        waitFor(() -> PrinterStream.printed.toString().contains("Thank You!"));
        assertTrue(PrinterStream.printed.toString().contains("Silver"));
        Intent share = share(medi, receipt.findViewById(R.id.fabShareReceipt));
        assertEquals("image/png", share.getType());
    }

    @Test
    public void p3ReportsTheSalesAndListsTheirComplaints() throws Exception {
        Activity medi = open(server, "MEDIBUDDY", 43, R.string.MediBuddy_plans);
        earlier("Kiran Joshi", "9812345670", "4090");
        complained(server, 43, "MB100001", "Card not received");
        tab(medi, R.string.pmso_tab_report);
        assertTrue(texts(rows(medi, R.id.rv_aeps_report, 1)).containsAll(List.of("MB100001", "1499", "29.98", "Successful")));
        tab(medi, R.string.pmso_tab_complaints);
        search(medi, R.id.aeps_support_search_view, "MB100001");
        assertTrue(texts(rows(medi, R.id.rv_aeps_support_complaints, 1)).containsAll(List.of("HC1001", "Transaction pending too long")));
    }

    @Test
    public void aPlanOverTheWalletIsRefusedAndAMissingPlanIsAskedFor() {
        Activity medi = open(server, "MEDIBUDDY", 43, R.string.MediBuddy_plans);
        type(medi, R.id.medibuddy_edit_full_name, "Kiran Joshi");
        type(medi, R.id.medibuddy_edit_mobile, "9812345670");
        type(medi, R.id.medibuddy_edit_email, "kiran@mail.example");
        tap(medi, R.id.btnMediBuddy);
        waitFor(() -> find(root(medi), text(R.string.medibuddy_select_plan)) != null);
        server.accounts.balance = 1000;
        buy(medi, "Kiran Joshi", "9812345670", R.string.Platinum_plus);
        dialogTexts("Insufficient wallet balance");
        assertEquals(1000, server.accounts.balance, 0.001);
        assertTrue(server.mediSellerOtt.mediBuddySales.isEmpty());
    }
}
