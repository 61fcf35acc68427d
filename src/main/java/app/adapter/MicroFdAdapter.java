/*
 * Shows each MicroFdItem as a row of micro_fd_row_layout with its valueIn and commission. The
 * caller's list is kept as given.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.lorvitor.app.R;

import app.model.UserDealResponse.Data.MicroFdItem;

import java.util.ArrayList;

public class MicroFdAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<MicroFdItem> items;

     public MicroFdAdapter(Context context, ArrayList<MicroFdItem> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.micro_fd_row_layout, viewGroup, false);
        return new MicroFdViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates MicroFdViewHolder.
        MicroFdViewHolder microFdViewHolder = (MicroFdViewHolder) viewHolder;
        MicroFdItem microFdItem = items.get(i);

        microFdViewHolder.txtValueIn.setText(microFdItem.valueIn);
        // Prefixing "" turns commission into a String, so setText always receives text. A bare int
        // would select the overload that treats it as a string resource id.
        microFdViewHolder.txtCommision.setText("" + microFdItem.commission);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MicroFdViewHolder extends RecyclerView.ViewHolder {

        public TextView txtCommision;
        public TextView txtValueIn;

        public MicroFdViewHolder(View itemView) {
            super(itemView);

            txtValueIn = (TextView) itemView.findViewById(R.id.txtValueIn);
            txtCommision = (TextView) itemView.findViewById(R.id.txtCommision);
        }
    }
}
