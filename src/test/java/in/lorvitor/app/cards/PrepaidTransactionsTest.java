package in.lorvitor.app.cards;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.cards.CardsScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** P11: the cards issued (a pending one's KYC document page, a complaint, a search), the prepaid report by status, the complaints. */
@RunWith(RobolectricTestRunner.class)
public class PrepaidTransactionsTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void issuedCardsAreListedReportedAndComplainedAbout() throws Exception {
        Activity issue = prepaid(server, R.string.issue_card);
        String virtual = earlierCard(server, "9812300004", 1000);
        earlierOrder(server, 10, 150);
        String ref = server.cards.cards.keySet().toArray(new String[0])[1];
        String request = new JSONObject(post(server, "/api/physical-card", new JSONObject().put("card_ref_no", ref).put("full_name", "Arun Das")
                .put("name_on_card", "ARUN DAS").put("date", "1985-01-20").put("input", "M").put("mobile", "9812300005")
                .put("email", "arun.das@mail.example").put("address", "9 Hill Road Pune").put("pan", "ABCPD1234K").toString()))
                .getJSONObject("data").getJSONObject("result").getString("id");
        post(server, "/api/process-physical-card", new JSONObject().put("order_id", request).toString());
        complained(server, 31, "VC100001", "Card not delivered to the customer");

        tap(issue, text(R.string.cards_tab_transactions));
        tap(row(issue, R.id.rvHistory, "PC100002"), text(R.string.cards_document));
        Intent page = nextIntent(issue);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().endsWith("/prepaid-card/kyc/" + ref));
        Intent form = complaintForm(issue, row(issue, R.id.rvHistory, virtual));
        assertEquals("VC100001", form.getStringExtra("transactionId"));
        assertEquals("31", form.getStringExtra("complaintType"));
        search(issue, R.id.lic_transaction_search_view, "9812300005");
        waitFor(() -> ((RecyclerView) issue.findViewById(R.id.rvHistory)).getAdapter().getItemCount() == 1);
        row(issue, R.id.rvHistory, "PC100002");

        tap(issue, text(R.string.cards_tab_report));
        row(issue, R.id.rv_aeps_report, "OC100001");
        pickDate(issue, R.id.aeps_report_from_date, LocalDate.now().minusDays(1));
        pickDate(issue, R.id.aeps_report_to_date, LocalDate.now());
        tap(issue, text(R.string.Pending));
        waitFor(() -> ((RecyclerView) issue.findViewById(R.id.rv_aeps_report)).getAdapter().getItemCount() == 1);
        row(issue, R.id.rv_aeps_report, ref);

        tap(issue, text(R.string.cards_tab_complaints));
        search(issue, R.id.aeps_support_search_view, "VC100001");
        row(issue, R.id.rv_aeps_support_complaints, "Card not delivered to the customer");
    }
}
