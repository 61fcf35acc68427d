package in.lorvitor.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import app.data.AepsDealSheetItem;
import app.data.DealSheetItem;
import app.model.ChipItem;
import app.model.DealItem;
import app.model.DealSheet;
import app.model.BbpsDealSheet;
import app.model.UserDealResponse;
import app.model.UserDealResponse.WalletReportData.WalletReport;
import app.ui.BankAccountDealSheetFragment;
import app.ui.CashDepositDealFragment;
import app.ui.CreditCardDealFragment;
import app.ui.DealSheetFragment;
import app.ui.AepsDealSheetFragment;
import app.ui.PaymentAcceptanceDealSheetFragment;
import app.ui.CashCollectionDealSheetFragment;
import app.ui.BbpsDealSheetFragment;
import app.ui.WalletDealSheetFragment;
import app.ui.DmtDealSheetFragment;
import app.ui.RechargeDealSheetFragment;
import app.ui.MatmDealSheetFragment;
import app.ui.AadhaarPayDealSheetFragment;
import app.ui.LicDealSheetFragment;
import app.ui.MediBuddyDealSheetFragment;
import app.ui.MicroFdDealSheetFragment;
import app.ui.OnlineSellerDealSheetFragment;
import app.ui.OttDealSheetFragment;
import app.ui.PanDealSheetFragment;
import app.ui.handlers.UserDealSheetCallback;
import app.ui.handlers.UserDealTabConfigurator;
import app.util.ApiClient;
import app.util.SessionManager;
import in.lorvitor.app.R;

/**
 * Host of the agent's commission deal sheets, opened from the menu (922): one tab per service the answer lists
 * (data.services, each with its code and title), each tab a deal-sheet fragment given that service's slabs.
 * UserDealSheetCallback fills the lists below from the answer: the money-transfer, AEPS, BBPS, recharge and mATM
 * slabs (adapter, filterLayout, chipItems, sortedItems, groupedItems) and those of data.report, one per service.
 */
public class UserDealSheetScreen extends ServiceHostActivity {

    public static final String DEAL_SHEET_URL = "https://login.portal.example/api/user-deal-sheet";

    public final String logTag = UserDealSheetScreen.class.getSimpleName();
    public final Gson gson = new Gson();
    public Context appContext;
    public ProgressBar progressBar;
    public TabLayout tabs;
    public ViewPager2 pager;
    public ArrayList<String> tabTitles = new ArrayList<>();

    public ArrayList<ChipItem> filteredTransactions = new ArrayList<>();
    public ArrayList<DealSheetItem> adapter = new ArrayList<>();
    public ArrayList<AepsDealSheetItem> filterLayout = new ArrayList<>();
    public ArrayList<BbpsDealSheet> chipItems = new ArrayList<>();
    public ArrayList<DealItem> sortedItems = new ArrayList<>();
    public ArrayList<DealSheet> groupedItems = new ArrayList<>();

    public ArrayList<WalletReport.InsuranceDeal> amount;
    public ArrayList<WalletReport.PaymentAcceptance> date;
    public ArrayList<WalletReport.CashCollectionDeal> status;
    public ArrayList<WalletReport.WalletDealItem> type;
    public ArrayList<WalletReport.DealItem> fee;
    public ArrayList<app.api.dealsheet.DealSheetResponse.Data.ReportItem> tax;
    public ArrayList<WalletReport.DealSheetItem> netAmount;
    public ArrayList<WalletReport.CreditDeal> reference;
    public ArrayList<WalletReport.DealSheetItem2> remarks;
    public ArrayList<WalletReport.MediBuddyDeal> channel;
    public ArrayList<UserDealResponse.Data.MicroFdItem> fromDate;
    public ArrayList<WalletReport.DealSheetItem> toDate;
    public ArrayList<WalletReport.OttDeal> mode;
    public ArrayList<WalletReport.ReportItem> total;
    public ArrayList<WalletReport.PayoutItem> count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_user_deal_sheet, findViewById(R.id.service_host_container));
        appContext = this;
        progressBar = findViewById(R.id.pbDealSheet);
        tabs = findViewById(R.id.tlDealSheet);
        pager = findViewById(R.id.vpDealSheet);
        new SessionManager(this);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        Log.e(logTag, "mURL: " + DEAL_SHEET_URL);
        ApiClient.request(this, DEAL_SHEET_URL, 0, "", new HashMap<>(), headers, new UserDealSheetCallback(this));
    }

    /** One tab per listed service, titled as the answer titles it. */
    public static void populateViews(UserDealSheetScreen screen) {
        screen.tabTitles = new ArrayList<>();
        for (ChipItem service : screen.filteredTransactions) screen.tabTitles.add(service.title);
        screen.pager.setAdapter(new FragmentStateAdapter(screen) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return screen.page(screen.filteredTransactions.get(position).code);
            }

            @Override
            public int getItemCount() {
                return screen.filteredTransactions.size();
            }
        });
        new TabLayoutMediator(screen.tabs, screen.pager, new UserDealTabConfigurator(screen)).attach();
    }

    /** The deal-sheet fragment of service with its slabs, under the argument key that fragment reads. */
    Fragment page(String service) {
        switch (service) {
            case "dmt": return page(new DmtDealSheetFragment(), "DealSheet", adapter);
            case "aeps": return page(new AepsDealSheetFragment(), "DealSheet", filterLayout);
            case "bbps": return page(new BbpsDealSheetFragment(), "DealSheet", chipItems);
            case "recharge": return page(new RechargeDealSheetFragment(), "DealSheet", sortedItems);
            case "matm": return page(new MatmDealSheetFragment(), "DealSheet", groupedItems);
            case "insurance": return page(new DealSheetFragment(), service, amount);
            case "payment_acceptance": return page(new PaymentAcceptanceDealSheetFragment(), service, date);
            case "cash_collection": return page(new CashCollectionDealSheetFragment(), service, status);
            case "wallet": return page(new WalletDealSheetFragment(), service, type);
            case "adhar_pay": return page(new AadhaarPayDealSheetFragment(), service, fee);
            case "bank_account": return page(new BankAccountDealSheetFragment(), service, tax);
            case "cash_deposit": return page(new CashDepositDealFragment(), service, netAmount);
            case "credit": return page(new CreditCardDealFragment(), service, reference);
            case "lic": return page(new LicDealSheetFragment(), service, remarks);
            case "med": return page(new MediBuddyDealSheetFragment(), service, channel);
            case "mirco_fd": return page(new MicroFdDealSheetFragment(), service, fromDate);
            case "os": return page(new OnlineSellerDealSheetFragment(), service, toDate);
            case "ott": return page(new OttDealSheetFragment(), service, mode);
            case "pan": return page(new PanDealSheetFragment(), service, total);
            default: return new Fragment();
        }
    }

    private static Fragment page(Fragment fragment, String key, ArrayList<? extends Parcelable> slabs) {
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList(key, slabs == null ? new ArrayList<>() : slabs);
        fragment.setArguments(arguments);
        return fragment;
    }
}
