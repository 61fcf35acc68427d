package in.lorvitor.app.cards;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.cards.CardsScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.time.LocalDate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** P8: a virtual card issued from a customer's KYC and loaded from the wallet; a physical card ordered earlier given to a customer. */
@RunWith(RobolectricTestRunner.class)
public class IssueCardTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    /** Fills the holder's part of the card form of host (the same ids on both forms); the pin code is looked up. */
    static void holder(Activity host, String mobile) {
        type(host, R.id.prepaid_edit_full_name, "Sunil Mehta");
        pickDate(host, R.id.prepaid_edit_date_of_birth, LocalDate.of(1988, 6, 15));
        tap(host, R.id.prepaid_edit_gender);
        choose(R.id.selectMale);
        type(host, R.id.prepaid_edit_mobile, mobile);
        type(host, R.id.prepaid_edit_email, "sunil.mehta@mail.example");
        type(host, R.id.prepaid_edit_pan, "ABCPM1234K");
        type(host, R.id.prepaid_edit_address, "22 Park Street New Delhi");
        type(host, R.id.prepaid_edit_pin_code, "110001");
    }

    @Test
    public void aVirtualCardIsIssuedFromTheKycAndLoadedFromTheWallet() throws Exception {
        Activity issue = prepaid(server, R.string.issue_card);
        holder(issue, "9812300001");
        waitFor(() -> shows(issue, "New Delhi"));
        assertEquals("Sunil Mehta", ((EditText) issue.findViewById(R.id.prepaid_edit_name_on_card)).getText().toString());
        type(issue, R.id.prepaid_edit_amount, "2000");
        tap(issue, R.id.btnPrepaidVirtual);

        Intent page = nextIntent(issue);
        JSONObject card = server.cards.cards.values().iterator().next();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().endsWith("/prepaid-card/virtual/" + card.getString("cardRefNo")));
        assertEquals("Active", card.getString("status"));
        assertEquals(2000, card.getDouble("balance"), 0.001);
        assertEquals("Male", card.getString("gender"));
        assertEquals(12500.50 - 2000, server.accounts.balance, 0.001);
        assertTrue(((EditText) issue.findViewById(R.id.prepaid_edit_mobile)).getText().toString().isEmpty());
    }

    @Test
    public void aPhysicalCardOrderedEarlierIsGivenToACustomer() throws Exception {
        Activity issue = prepaid(server, R.string.issue_card);
        earlierOrder(server, 10, 150);
        String ref = server.cards.cards.keySet().iterator().next();
        tap(issue, text(R.string.cards_tab_physical));
        type(issue, R.id.prepaid_edit_card_ref_no, ref);
        holder(issue, "9812300002");
        waitFor(() -> shows(issue, "New Delhi"));
        type(issue, R.id.prepaid_edit_name_on_card, "SUNIL MEHTA");
        tap(issue, R.id.btnPrepaidPhysical);

        Intent page = nextIntent(issue);
        assertTrue(page.getDataString().endsWith("/prepaid-card/kyc/" + ref));
        JSONObject card = server.cards.cards.get(ref);
        assertEquals("Inactive", card.getString("status"));
        assertEquals("1988-06-15", card.getString("dob"));
        assertEquals("Pending", server.cards.issues.get(0).getString("status"));
        assertTrue(((EditText) issue.findViewById(R.id.prepaid_edit_card_ref_no)).getText().toString().isEmpty());
    }

    /** A pin code of five digits is refused on the physical card form; Pune's, whose city has fewer than six letters, is taken. */
    @Test
    public void aShortPinCodeIsRefusedAndPunesIsTakenOnThePhysicalCardForm() throws Exception {
        Activity issue = prepaid(server, R.string.issue_card);
        earlierOrder(server, 10, 150);
        String ref = server.cards.cards.keySet().iterator().next();
        tap(issue, text(R.string.cards_tab_physical));
        type(issue, R.id.prepaid_edit_card_ref_no, ref);
        type(issue, R.id.prepaid_edit_full_name, "Sunil Mehta");
        pickDate(issue, R.id.prepaid_edit_date_of_birth, LocalDate.of(1988, 6, 15));
        tap(issue, R.id.prepaid_edit_gender);
        choose(R.id.selectMale);
        type(issue, R.id.prepaid_edit_mobile, "9812300003");
        type(issue, R.id.prepaid_edit_email, "sunil.mehta@mail.example");
        type(issue, R.id.prepaid_edit_pan, "ABCPM1234K");
        type(issue, R.id.prepaid_edit_address, "4 Lake View Road");
        type(issue, R.id.prepaid_edit_name_on_card, "SUNIL MEHTA");
        type(issue, R.id.prepaid_edit_pin_code, "41100");
        tap(issue, R.id.btnPrepaidPhysical);
        assertTrue(shows(issue, text(R.string.enter_valid_pin_code)));
        assertTrue(server.cards.issues.isEmpty());

        type(issue, R.id.prepaid_edit_pin_code, "411001");
        waitFor(() -> shows(issue, "Pune"));
        tap(issue, R.id.btnPrepaidPhysical);
        assertTrue(nextIntent(issue).getDataString().endsWith("/prepaid-card/kyc/" + ref));
    }
}
