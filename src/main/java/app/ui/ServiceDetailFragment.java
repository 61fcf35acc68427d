package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.entity.NotificationItem;
import in.lorvitor.app.R;

/**
 * A notification opened from the list (argument "Notification"): its title and message, and, when it links to a
 * page ("Browser") or a service ("InApp"), a button that follows the link (ServiceItemClickListener).
 */
public class ServiceDetailFragment extends DialogFragment {
    public NotificationItem notification;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        notification = getArguments().getParcelable("Notification");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_detail, container, false);
        ((TextView) view.findViewById(R.id.tvNotificationTitle)).setText(notification.title);
        ((TextView) view.findViewById(R.id.tvNotificationDesc)).setText(notification.message);
        View open = view.findViewById(R.id.btnNotificationOpen);
        boolean link = notification.redirectType != null
                && (notification.redirectType.trim().equalsIgnoreCase("Browser") || notification.redirectType.trim().equalsIgnoreCase("InApp"));
        open.setVisibility(link ? View.VISIBLE : View.GONE);
        open.setOnClickListener(new ServiceItemClickListener(this));
        return view;
    }
}
