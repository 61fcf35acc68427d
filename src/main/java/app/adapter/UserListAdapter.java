package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.model.B2bUser;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.MyNetworkUserTypeDataActivity;

/** The members of the agent's network of one state: name, business and mobile number. */
public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHolder> {
    public final MyNetworkUserTypeDataActivity activity;
    public final ArrayList<B2bUser> users;

    public UserListAdapter(MyNetworkUserTypeDataActivity activity, ArrayList<B2bUser> users) {
        this.activity = activity;
        this.users = users;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_network_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        B2bUser user = users.get(position);
        holder.name.setText(user.name);
        holder.business.setText(user.businessName);
        holder.mobile.setText(user.mobile);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        final TextView name, business, mobile;

        UserViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvNetworkUserName);
            business = view.findViewById(R.id.tvNetworkUserBusiness);
            mobile = view.findViewById(R.id.tvNetworkUserMobile);
        }
    }
}
