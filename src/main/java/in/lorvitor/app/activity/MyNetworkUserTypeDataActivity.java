package in.lorvitor.app.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.UserListAdapter;
import app.model.B2bUser;
import app.model.NetworkUsers;
import app.ui.handlers.NetworkUserListCallback;
import app.util.ApiClient;
import app.util.SessionManager;
import in.lorvitor.app.R;

/**
 * The members of the agent's network in one state (extra "Type": "active", "inactive" or "kycPending"), opened
 * from the business dashboard's counters. recyclerView2 lists them; recyclerView is the message panel shown instead
 * when there are none or the call fails.
 */
public class MyNetworkUserTypeDataActivity extends ServiceHostActivity {

    public static final String TAG = MyNetworkUserTypeDataActivity.class.getSimpleName();
    public static final String NETWORK_USERS_URL = "https://login.portal.example/api/network-users";

    public ShimmerFrameLayout progressView;
    public View recyclerView;
    public RecyclerView recyclerView2;
    public UserListAdapter adapter;
    public ArrayList<NetworkUsers> userList = new ArrayList<>();
    public ArrayList<B2bUser> userItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_my_network_user_type_data, findViewById(R.id.service_host_container));
        progressView = findViewById(R.id.network_users_shimmer);
        recyclerView = findViewById(R.id.ll_error);
        recyclerView2 = findViewById(R.id.rvNetworkUsers);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        progressView.startShimmer();
        new SessionManager(this);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        Log.e(TAG, "mURL: " + NETWORK_USERS_URL);
        ApiClient.request(this, NETWORK_USERS_URL, 0, "", new HashMap<>(), headers,
                new NetworkUserListCallback(this, getIntent().getStringExtra("Type")));
    }

    /** Shows the message panel with its picture, title and message. */
    public void showMessage(Drawable image, String title, String message) {
        ((ImageView) recyclerView.findViewById(R.id.imgError)).setImageDrawable(image);
        ((TextView) recyclerView.findViewById(R.id.labelErrorTitle)).setText(title);
        ((TextView) recyclerView.findViewById(R.id.labelErrorSubTitle)).setText(message);
        recyclerView.setVisibility(View.VISIBLE);
    }
}
