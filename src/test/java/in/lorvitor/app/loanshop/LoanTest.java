package in.lorvitor.app.loanshop;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.loanshop.LoanShopScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** T1 the merchant loan: eligibility and applying; T2 its transactions and complaints. */
@RunWith(RobolectricTestRunner.class)
public class LoanTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void anEligibleAgentAppliesAndTheApplicationShowsPending() {
        Activity loan = menu(server, R.string.start_menu_loan);
        waitFor(() -> shows(loan, text(R.string.loan_eligible_msg)));
        tap(loan, text(R.string.Apply));
        dialog("LN1001");
        assertEquals("Pending", server.loanShop.loans.get(0).optString("status"));
        tapDialog(text(R.string.Okay));
        tap(loan, text(R.string.loan_tab_loan));
        waitFor(() -> shows(loan, "Pending"));
        assertFalse(shows(loan, text(R.string.Apply)));
    }

    @Test
    public void theLoansTransactionsAreListedAndSearchedAndItsComplaintsListedByDate() throws Exception {
        signedIn(server);
        post(server, "/api/loan-save", "{}");
        post(server, "/api/raise-complaint", new JSONObject().put("service_id", 0).put("transaction_id", "LN1001")
                .put("complain_type", new JSONObject().put("complain_type_id", 101)).put("issue_type", new JSONObject().put("issue_id", 1012))
                .put("comments", "Loan fee charged twice").put("document_id", 0).toString());
        Activity loan = menu(server, R.string.start_menu_loan);
        tap(loan, text(R.string.loan_tab_transactions));
        waitFor(() -> shows(loan, "LN1001") && shows(loan, "Merchant loan application") && shows(loan, "Pending"));
        EditText search = loan.findViewById(R.id.lic_transaction_search_view);
        search.setText("LN1002");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shows(loan, text(R.string.No_Data_Found)) && !shows(loan, "LN1001"));

        tap(loan, text(R.string.loan_tab_complaints));
        pickToday(loan, R.id.aeps_support_from_date);
        pickToday(loan, R.id.aeps_support_to_date);
        waitFor(() -> shows(loan, "HC1001") && shows(loan, "Open"));
    }

    @Test
    public void anAgentWithLittleInTheWalletIsNotEligible() {
        server.accounts.balance = 4000;
        Activity loan = menu(server, R.string.start_menu_loan);
        waitFor(() -> shows(loan, text(R.string.merchant_not_eligible_msg)));
        assertFalse(shows(loan, text(R.string.Apply)));
    }

    /** Picks today in the date picker that tapping field opens. */
    private static void pickToday(Activity activity, int field) {
        tap(activity, field);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
