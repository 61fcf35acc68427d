/*
 * Lists prepaid card price tiers, with each row showing a card count range, the amount per card
 * and the total amount, and the two amounts prefixed by the rupee sign. Each holder wires its
 * order button once. A click copies that row's upper card count into the static quantity field of
 * PrepaidCardOrderFragment when that field is set, so choosing a tier fills in the order quantity.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.PrepaidCardOrderFragment;
import app.model.ApiResponse;
import app.util.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class PriceListAdapter extends RecyclerView.Adapter<PriceListAdapter.PriceViewHolder> {

    public Context context;
    public ArrayList<ApiResponse.Data.PriceItem> items;

    public PriceListAdapter(Context context, ArrayList<ApiResponse.Data.PriceItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull PriceViewHolder holder, final int position) {
        ApiResponse.Data.PriceItem item = items.get(position);
        AppUtils.appendAndSetText(AppUtils.newBuilder(""), item.cardFrom, holder.cardFromValue);
        AppUtils.appendAndSetText(AppUtils.newBuilder(""), item.cardTo, holder.cardToValue);
        // Both money values start from a builder holding the rupee sign and a space, while the
        // card counts start from empty text.
        AppUtils.appendAndSetText(AppUtils.newBuilder("\u20B9 "), item.accountPerCard, holder.accountPerCardValue);
        AppUtils.appendAndSetText(AppUtils.newBuilder("\u20B9 "), item.totalAmount, holder.totalAmountValue);
    }

    @NonNull
    @Override
    public PriceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_price_list_layout, parent, false);
        return new PriceViewHolder(view);
    }

    public class PriceViewHolder extends RecyclerView.ViewHolder {
        public TextView cardFromValue, cardToValue, accountPerCardValue, totalAmountValue;
        public Button orderButton;
        public PriceViewHolder(View itemView) {
            super(itemView);
            cardFromValue = itemView.findViewById(R.id.no_of_card_from_value);
            cardToValue = itemView.findViewById(R.id.no_of_card_to_value);
            accountPerCardValue = itemView.findViewById(R.id.account_per_card_value);
            totalAmountValue = itemView.findViewById(R.id.total_amount_value);
            orderButton = itemView.findViewById(R.id.btnOrderCard);
            // The listener is created once per holder and reads the adapter position at click
            // time, so a recycled holder acts on the item it currently shows.
            orderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION comes back while the row is being removed or before a data
                    // change is laid out. Using it as an index into items would fail, so the click
                    // is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Put this row's upper card count into the order screen's quantity field
                    String quantity = AppUtils.newBuilder("").append(items.get(getAdapterPosition()).cardTo).toString();
                    if (PrepaidCardOrderFragment.cardQuantityEdit != null) {
                        PrepaidCardOrderFragment.cardQuantityEdit.setText(quantity);
                        // Moves the cursor to the end of the new text, so for a quantity of "50"
                        // the selection is set to index 2.
                        PrepaidCardOrderFragment.cardQuantityEdit.setSelection(PrepaidCardOrderFragment.cardQuantityEdit.getText().length());
                    }
                }
            });
        }
    }
}
