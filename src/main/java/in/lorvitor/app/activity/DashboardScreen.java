package in.lorvitor.app.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapter.NavDrawerAdapter;
import app.aeps.sdk.core.model.ChannelInfo;
import app.entity.aeps.AepsUser;
import app.model.DashboardItem;
import app.ui.handlers.DashboardNavigationTask;
import app.util.ItemClickSupport;
import in.lorvitor.app.R;

/** The menu: one row per entry; a tap runs DashboardNavigationTask with the entry's code. */
public class DashboardScreen extends AppCompatActivity {

    public static final String TAG = DashboardScreen.class.getSimpleName();
    public static final String tag = TAG;
    public static final String logTag = TAG;

    /** Entries: code, title. */
    private static final int[][] ENTRIES = {{0, R.string.Ledger}, {1, R.string.Money_Transfer},
            {6, R.string.Bill_Payment}, {7, R.string.start_menu_aeps}, {9, R.string.Mobile_recharge},
            {11, R.string.DTH_recharge}, {16, R.string.Services}, {201, R.string.Khata},
            {102, R.string.start_menu_wallet_transfer}, {103, R.string.start_menu_limit_withdraw},
            {922, R.string.start_menu_deal_sheet}, {5003, R.string.start_menu_loan}, {101, R.string.start_menu_downloads},
            {104, R.string.start_menu_profile}, {5001, R.string.start_menu_kyc}, {105, R.string.start_menu_reset_password},
            {106, R.string.start_menu_reset_pin}, {100, R.string.start_menu_help}, {5000, R.string.start_menu_root_check},
            {921, R.string.Logout}};

    public Activity activity;
    public Context context;
    public Context appContext;
    /** The channels the home loaded; menu 7 starts a channel's eKYC from them. */
    public ArrayList<ChannelInfo> channelItems = new ArrayList<>();
    /** The agent's eKYC per channel, as menu 7 last read it. */
    public ArrayList<AepsUser> ekycItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_screen);
        activity = this;
        context = this;
        appContext = this;
        channelItems = DashboardNewActivity.channelList;
        ArrayList<DashboardItem> items = new ArrayList<>();
        for (int[] entry : ENTRIES) {
            items.add(new DashboardItem(entry[0], getString(entry[1])));
        }
        RecyclerView menu = findViewById(R.id.rvDashboardMenu);
        menu.setLayoutManager(new LinearLayoutManager(this));
        menu.setAdapter(new NavDrawerAdapter(this, items));
        ItemClickSupport.attach(menu).onItemClickListener =
                (recyclerView, position, view) -> new DashboardNavigationTask(this, items.get(position)).run();
    }
}
