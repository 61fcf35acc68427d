package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Reminder;

import in.lorvitor.app.R;

import java.util.ArrayList;

/** Lists the agent's reminders: title, message and date, one row each. */
public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ReminderHolder> {
    public final Context context;
    public final ArrayList<Reminder> items;

    public ReminderAdapter(Context context, ArrayList<Reminder> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ReminderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReminderHolder(LayoutInflater.from(context).inflate(R.layout.row_item_reminder, parent, false));
    }

    @Override
    public void onBindViewHolder(ReminderHolder holder, int position) {
        Reminder reminder = items.get(position);
        holder.title.setText(reminder.title);
        holder.message.setText(reminder.message);
        holder.date.setText(reminder.date);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ReminderHolder extends RecyclerView.ViewHolder {
        public final TextView title, message, date;

        public ReminderHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvReminderTitle);
            message = itemView.findViewById(R.id.tvReminderMessage);
            date = itemView.findViewById(R.id.tvReminderDate);
        }
    }
}
