package in.lorvitor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.entity.aeps.AepsUser;
import app.main.core.api.ApiUrls;
import app.aeps.sdk.core.model.ChannelInfo;
import app.model.B2bUser;
import app.data.ProfileRepository;
import app.ui.DashboardFragment;
import app.util.ApiClient;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import in.lorvitor.app.R;

/**
 * The home: loads the agent's profile (stored for every screen), shows the agent's name, then hosts
 * DashboardFragment. It also loads the channels and the notifications (and their unread count) that the home and the
 * AEPS status check read from the static fields below. "Menu" opens DashboardScreen, "Business" the business
 * dashboard (DashboardFragment2).
 */
public class DashboardNewActivity extends AppCompatActivity {

    public static final String TAG = DashboardNewActivity.class.getSimpleName();
    public static final String NOTIFICATIONS_URL = "https://login.portal.example/api/notifications";

    public static ArrayList<ChannelInfo> channelList = new ArrayList<>();
    public static ArrayList<AepsUser> statusList = new ArrayList<>();
    public static String unreadCount = "0";
    public static ArrayList notifications = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_new);
        findViewById(R.id.tvDashboardMenu).setOnClickListener(v -> startActivity(new Intent(this, DashboardScreen.class)));
        findViewById(R.id.tvDashboardBusiness).setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.flDashboardContainer, new app.ui.DashboardFragment2()).addToBackStack(null).commit());
        new SessionManager(this);
        get(ApiUrls.USER_PROFILE_URL + SessionManager.getUserId(), new Answer(true) {
            @Override
            void onAnswer(String response) {
                if (ResponseParser.isSuccess(response)) {
                    B2bUser user = ResponseParser.parseB2bUser(response);
                    ProfileRepository profiles = new ProfileRepository(DashboardNewActivity.this);
                    profiles.deleteProfile();
                    profiles.saveProfile(user);
                }
                showHome();
            }
        });
        get(ApiUrls.CHANNEL_URL + "app", new Answer(false) {
            @Override
            void onAnswer(String response) {
                if (ResponseParser.isSuccess(response)) channelList = ResponseParser.list(response, ChannelInfo.class);
            }
        });
        get(NOTIFICATIONS_URL, new Answer(false) {
            @Override
            void onAnswer(String response) throws Exception {
                unreadCount = new JSONObject(response).getJSONObject("data").optString("unreadCount", "0");
                notifications = ResponseParser.list(response, app.entity.NotificationItem.class);
                if (DashboardFragment.notificationHandler != null) DashboardFragment.notificationHandler.sendEmptyMessage(0);
            }
        });
    }

    /** The agent's name, and the home fragment once (the profile is stored by then). */
    void showHome() {
        B2bUser user = new ProfileRepository(this).getProfile();
        ((TextView) findViewById(R.id.tvDashboardAgentName)).setText(user.name);
        if (getSupportFragmentManager().findFragmentById(R.id.flDashboardContainer) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.flDashboardContainer, new DashboardFragment()).commitAllowingStateLoss();
        }
    }

    private void get(String url, Answer answer) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        headers.put("x-data-enc-cred", SessionManager.getXDataCred());
        ApiClient.request(this, url, 0, "", new HashMap<>(), headers, answer);
    }

    /** One answer of the home's calls; a failed call is logged (the profile call still shows the home). */
    abstract class Answer implements ResponseCallback {
        private final boolean showsHome;

        Answer(boolean showsHome) {
            this.showsHome = showsHome;
        }

        abstract void onAnswer(String response) throws Exception;

        @Override
        public void onSuccess(String response) {
            try {
                onAnswer(response);
            } catch (Exception e) {
                Log.e(TAG, "onSuccess: " + e);
                if (showsHome) showHome();
            }
        }

        @Override
        public void onError(String error) {
            Log.e(TAG, "onError: " + error);
            if (showsHome) showHome();
        }
    }
}
