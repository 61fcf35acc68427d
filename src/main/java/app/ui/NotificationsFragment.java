/*
 * Reads a parcelable list stored under "Notifications" in the arguments and shows it through
 * NotificationAdapter; when that list has no items, the empty label is shown in its place. The
 * notifications field is shared by the adapter and the item click handler, which uses the clicked
 * position both to build the read URL and to pass the item to the detail sheet.
 * ReadNotificationListener answers the read request and gets this fragment.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.NotificationAdapter;
import app.config.ApiUrls;
import app.entity.NotificationItem;
import app.helper.ViewHelper;
import app.util.ApiClient;
import app.util.ItemClickSupport;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the notifications passed in its arguments. Tapping one sends a read request and opens
 * ServiceDetailFragment with the child fragment manager.
 */
public class NotificationsFragment extends Fragment {

    public RecyclerView recyclerView;
    public TextView emptyText;

    public LinearLayoutManager layoutManager;
    public NotificationAdapter adapter;
    /**
     * Starts empty so the adapter has a list even when no Notifications argument arrives; clicks
     * index into this same list.
     */
    public ArrayList<NotificationItem> notifications = new ArrayList<>();
    public String tag = NotificationsFragment.class.getSimpleName();
    public Activity activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);

        activity = getActivity();
        recyclerView = view.findViewById(R.id.rvNotification);
        ProgressBar progressBar = view.findViewById(R.id.pbLoader);
        LinearLayout linearLayout = view.findViewById(R.id.llParent);
        emptyText = view.findViewById(R.id.tvEmpty);

        Bundle oldBundle = getArguments();

        // Visibility is set only when the key is present; otherwise the list and the empty label
        // keep the visibility the layout gives them.
        if (oldBundle != null) {
            if (oldBundle.containsKey("Notifications")) {
                notifications = oldBundle.getParcelableArrayList("Notifications");

                if (notifications.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        }

// code for adding recycle view
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(null);
        recyclerView.setLayoutManager(layoutManager);
        ViewHelper.setupRecyclerView(recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is built after the argument list has replaced the default one, so it shows
        // the passed notifications.
        adapter = new NotificationAdapter(activity, notifications);
        recyclerView.setAdapter(adapter);


        ItemClickSupport.attach(recyclerView).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                // Logs the item's read status before the read request is sent.
                ViewHelper.appendAndLog(ViewHelper.newBuilder("onItemClicked Not Read: "), notifications.get(position).readStatus, tag);
                // The read request is fired without waiting for it, so the detail sheet opens
                // straight away whether or not the request succeeds.
                sendReadNotification(position);
                ServiceDetailFragment notificationDetailsFragment = new ServiceDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("Notification", notifications.get(position));
                notificationDetailsFragment.setArguments(bundle);
                // Shown on the child fragment manager, with this fragment's class simple name as
                // the tag.
                notificationDetailsFragment.show(NotificationsFragment.this.getChildFragmentManager(), tag);
            }
        };

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the read URL by appending the item id directly to READ_NOTIFICATION_URL and sends an
     * empty body; ReadNotificationListener gets the answer along with this fragment. Exceptions
     * are only printed, so a failed request never stops the click handler from opening the detail.
     */
    private void sendReadNotification(int position) {
        try {
            SessionManager sessionManager = new SessionManager(activity);
            //create header
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());

            //create params
            HashMap<String, String> params = new HashMap<>();

            //create url
            String url = ApiUrls.READ_NOTIFICATION_URL + notifications.get(position).id;

            Log.e(tag, "mURL: " + url);


            ApiClient.makeRequest(activity, url, 0, "", params, headers, new ReadNotificationListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
