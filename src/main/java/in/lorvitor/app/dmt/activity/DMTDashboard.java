package in.lorvitor.app.dmt.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.dmt.data.ResponseParser;
import app.dmt.listener.FragmentCallback;
import app.dmt.model.ChannelItem;
import app.dmt.model.Sender;
import app.dmt.ui.ComplaintReportFragment;
import app.dmt.ui.DmtReportFragment;
import app.dmt.ui.ReceiptFragment;
import app.dmt.ui.SenderNumberFragment;
import app.dmt.ui.SenderRegistrationFragment;
import app.dmt.ui.TransactionHistoryFragment;
import app.util.SessionManager;

import in.lorvitor.app.dmt.R;

/**
 * Host of the money-transfer (DMT) screens, opened from the home card through DashboardLauncher with
 * the extras "Token", "x-data-enc-cred" and "UserData". It shows a title, tabs for the transfer,
 * the history, the report and the complaints, and swaps the DMT fragments in its container.
 */
public class DMTDashboard extends AppCompatActivity implements FragmentCallback, ReceiptFragment.ReceiptListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_dashboard);
        ((TextView) findViewById(R.id.dmt_dashboard_title)).setText(R.string.dmt_title);
        findViewById(R.id.dmt_tab_transfer).setOnClickListener(v -> show(new SenderNumberFragment()));
        findViewById(R.id.dmt_tab_history).setOnClickListener(v -> show(new TransactionHistoryFragment()));
        findViewById(R.id.dmt_tab_report).setOnClickListener(v -> show(new DmtReportFragment()));
        findViewById(R.id.dmt_tab_complaints).setOnClickListener(v -> show(new ComplaintReportFragment()));
        if (savedInstanceState == null) show(new SenderNumberFragment());
    }

    /** A tab: its first screen, with the steps taken in the tab before dropped. */
    private void show(Fragment fragment) {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.dmt_container, fragment).commit();
    }

    /** The next step of a transfer; Back returns to the step before. */
    @Override
    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.dmt_container, fragment).addToBackStack(null).commit();
    }

    @Override
    public void closeFragment(int fragmentId) {
        getSupportFragmentManager().popBackStack();
    }

    /** "Send more" on a receipt: the same beneficiary again, on the next channel (or the same one). */
    @Override
    public void onSendMore(String channel, String anotherChannel, Sender data, String beneficiaryId) {
        SenderRegistrationFragment fragment = new SenderRegistrationFragment();
        Bundle args = new Bundle();
        args.putParcelable("CurrentChannel", channel(channel));
        args.putParcelable("NextChannel", channel(anotherChannel != null ? anotherChannel : channel));
        args.putParcelable("Sender", data);
        args.putString("BeneficiaryID", beneficiaryId);
        fragment.setArguments(args);
        replaceFragment(fragment);
    }

    /** The channel id as the cached channel list names it (its name goes into the service-charge path). */
    private static ChannelItem channel(String id) {
        for (ChannelItem known : ResponseParser.parseChannels(SessionManager.preferences.getString("Dmt_channel_list_cache", ""))) {
            if (known.id.equals(id)) return known;
        }
        ChannelItem item = new ChannelItem();
        item.id = item.channelId = item.channelCode = item.name = id;
        return item;
    }
}
