package in.lorvitor.app.medisellerott;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.dialogTexts;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.rows;
import static in.lorvitor.app.Screens.snackbar;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.tapDialog;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.texts;
import static in.lorvitor.app.Screens.type;
import static in.lorvitor.app.Screens.waitFor;
import static in.lorvitor.app.medisellerott.MediSellerOttScreens.chooseItem;
import static in.lorvitor.app.medisellerott.MediSellerOttScreens.complaintForm;
import static in.lorvitor.app.medisellerott.MediSellerOttScreens.complained;
import static in.lorvitor.app.medisellerott.MediSellerOttScreens.home;
import static in.lorvitor.app.medisellerott.MediSellerOttScreens.root;
import static in.lorvitor.app.medisellerott.MediSellerOttScreens.search;
import static in.lorvitor.app.medisellerott.MediSellerOttScreens.seller;
import static in.lorvitor.app.medisellerott.MediSellerOttScreens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** Jobs P4-P5: the online seller's registration with its documents, then its transactions, report and complaints. */
@RunWith(RobolectricTestRunner.class)
public class SellerTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    /** Picks a photo from the gallery for the document image id (the crop screen keeps it whole). */
    static void photo(Activity seller, int id, String name) {
        tap(seller, id);
        chooseItem("Choose from Gallery");
        ShadowActivity.IntentForResult pick = shadowOf(seller).getNextStartedActivityForResult();
        Uri uri = Uri.parse("content://media/external/images/" + name);
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(name.getBytes()));
        shadowOf(seller).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        ShadowActivity.IntentForResult crop = shadowOf(seller).getNextStartedActivityForResult();
        Activity cropScreen = start(crop.intent);
        tap(cropScreen, text(R.string.done_without_tab));
        shadowOf(seller).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
    }

    /** Fills the seller form's fields, the bank from the bank sheet. */
    static void details(Activity seller, String pan) {
        type(seller, R.id.online_seller_name, "Neha Traders");
        type(seller, R.id.online_seller_mobile, "9811122233");
        type(seller, R.id.online_seller_email, "neha@shop.example");
        type(seller, R.id.online_seller_gstNumber, "27ABCDE1234F1Z5");
        type(seller, R.id.online_seller_pan, pan);
        type(seller, R.id.online_seller_shop_category, "Garments");
        type(seller, R.id.online_seller_shop_bank, "Stat");
        tapDialog("State Bank");
        type(seller, R.id.online_seller_shop_account_name, "Neha Traders");
        type(seller, R.id.online_seller_shop_account_number, "30012345678");
    }

    /** The seller form filled, with its four photos. */
    static void fill(Activity seller) {
        details(seller, "ABCDE1234F");
        photo(seller, R.id.ivPanUpload, "pan.jpg");
        photo(seller, R.id.ivGstUpload, "gst.jpg");
        photo(seller, R.id.ivShopOutSideUpload, "outside.jpg");
        photo(seller, R.id.ivShopInsideUpload, "inside.jpg");
    }

    /** The seller host once the filled form registered the seller. */
    static Activity registered(StandInServer server) {
        Activity seller = seller(server);
        fill(seller);
        tap(seller, R.id.btnResgister);
        dialogTexts("Registration OS100001 submitted for review");
        return seller;
    }

    @Test
    public void p4RegistersWithItsDocumentsAndBank() throws Exception {
        Activity seller = registered(server);
        JSONObject registered = server.mediSellerOtt.sellers.get(0);
        assertEquals("ABCDE1234F", registered.getString("pan"));
        assertEquals("SBIN0000001", registered.getString("ifsc"));
        assertEquals("State Bank", registered.getString("bank"));
        // uploaded in turn: PAN, GST, the shop's inside, its outside; each registered under its own id
        assertEquals(List.of(9001, 9002, 9003, 9004), List.of(registered.getInt("pan_doc_id"), registered.getInt("gst_doc_id"),
                registered.getInt("shop_inside_doc_id"), registered.getInt("shop_outside_doc_id")));
        assertTrue(server.mediSellerOtt.documentBytes.get(1).length > 0);
        assertEquals("", ((EditText) seller.findViewById(R.id.online_seller_pan)).getText().toString());
    }

    @Test
    public void p5ListsSearchesReportsAndShowsComplaints() throws Exception {
        Activity seller = registered(server);
        complained(server, 40, "OS100001", "Still under review");
        tab(seller, R.string.pmso_tab_transactions);
        RecyclerView rows = rows(seller, R.id.rvHistory, 1);
        assertTrue(texts(rows).containsAll(List.of("OS100001", "ABCDE1234F", "Pending")));
        Intent form = complaintForm(seller, rows.getChildAt(0));
        assertEquals("40", form.getStringExtra("complaintType"));
        assertEquals("OS100001", form.getStringExtra("transactionId"));
        search(seller, R.id.lic_transaction_search_view, "9811122233");
        rows(seller, R.id.rvHistory, 1);
        search(seller, R.id.lic_transaction_search_view, "Ravi");
        waitFor(() -> find(root(seller), text(R.string.No_Data_Found)) != null);
        tab(seller, R.string.pmso_tab_report);
        assertTrue(texts(rows(seller, R.id.rv_aeps_report, 1)).contains("Neha Traders"));
        tab(seller, R.string.pmso_tab_complaints);
        search(seller, R.id.aeps_support_search_view, "OS100001");
        assertTrue(texts(rows(seller, R.id.rv_aeps_support_complaints, 1)).containsAll(List.of("HC1001", "Still under review")));
    }

    @Test
    public void theSellerCardAsksForThePurchaseUntilTheServiceIsGranted() {
        tap(home(server, null, 40), text(R.string.online_seller));
        dialogTexts(text(R.string.start_service_not_purchased));
    }

    @Test
    public void aSecondSellersBankSearchListsTheBanks() {
        Activity seller = registered(server);
        type(seller, R.id.online_seller_shop_bank, "Punj");
        tapDialog("Punjab Bank");
        assertEquals("PUNB0000001", ((EditText) seller.findViewById(R.id.online_seller_shop_ifsc)).getText().toString());
    }

    @Test
    public void anInvalidGstOrPanOrAMissingPhotoStopsTheRegistrationOnTheForm() {
        Activity seller = seller(server);
        details(seller, "ABCD1234F");
        type(seller, R.id.online_seller_gstNumber, "27abcde1234f1z5");
        tap(seller, R.id.btnResgister);
        snackbar(seller, text(R.string.please_enter_valid_gst_number));
        type(seller, R.id.online_seller_gstNumber, "27ABCDE1234F1Z5");
        tap(seller, R.id.btnResgister);
        snackbar(seller, text(R.string.please_enter_valid_pan));
        type(seller, R.id.online_seller_pan, "ABCDE1234F");
        photo(seller, R.id.ivPanUpload, "pan.jpg");
        tap(seller, R.id.btnResgister);
        waitFor(() -> find(root(seller), text(R.string.please_select_Gst_file)) != null);
        assertTrue(server.mediSellerOtt.documents.isEmpty());
    }

    @Test
    public void theServerRefusesAnIfscThatIsNoBranchCode() throws Exception {
        Activity seller = seller(server);
        fill(seller);
        type(seller, R.id.online_seller_shop_ifsc, "SBI1234");
        tap(seller, R.id.btnResgister);
        dialogTexts("Invalid IFSC code");
        assertTrue(server.mediSellerOtt.sellers.isEmpty());
    }
}
