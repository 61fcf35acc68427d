package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import app.api.ApiUrls;
import app.model.RechargeTransaction;
import app.ui.DthTransactionFragment;
import app.util.ApiClient;
import app.util.SessionManager;
import in.lorvitor.app.activity.RaiseComplaintScreen;

/**
 * The DTH transactions' rows, drawn as MobileTransactionAdapter draws the mobile ones: a row's complaint opens the
 * complaint form for DTH (service 11), and its status check answers through DthStatusResponseListener.
 */
public class ScreenContext extends MobileTransactionAdapter {
    public static final String TAG = ScreenContext.class.getSimpleName();

    public ScreenContext(Context context, ArrayList<RechargeTransaction> transactions) {
        super(context, transactions);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TransactionViewHolder holder = (TransactionViewHolder) super.onCreateViewHolder(parent, viewType);
        holder.complainLayout.setOnClickListener(v -> {
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            DthTransactionFragment.activity.startActivityForResult(
                new Intent(context, RaiseComplaintScreen.class).putExtra("complaintType", String.valueOf(11))
                        .putExtra("isService", true).putExtra("transactionId", transactions.get(holder.getAdapterPosition()).transactionId), 100);
        });
        holder.checkStatusLayout.setOnClickListener(v -> {
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            String id = transactions.get(holder.getAdapterPosition()).transactionId;
            new SessionManager(context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            ApiClient.request(context, ApiUrls.CHECK_STATUS + "?transactionid=" + id, 0, "", new HashMap<>(), headers,
                    new DthStatusResponseListener(this, id));
        });
        return holder;
    }
}
