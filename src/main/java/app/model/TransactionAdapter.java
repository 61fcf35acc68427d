/*
 * Binds a list of transaction items into RecyclerView rows, one row per item, copying text fields
 * from each item and coloring the status line and its icon by the status value. onCreateViewHolder
 * inflates the single row layout, and TransactionViewHolder looks up its views once, records the
 * status text's original colors and wires a copy button. onBindViewHolder then fills a recycled
 * holder for a position, first restoring the default status color and clearing the icon so nothing
 * from the row it last showed carries over. The adapter reads the shared items list directly, so
 * the list's contents at bind or click time decide what is shown or copied.
 */
package app.model;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Held by reference, as passed to the constructor; getItemCount, binding and the copy click
     * all read it live, so whoever changes the list must tell the adapter through RecyclerView's
     * notify methods.
     */
    public ArrayList<TransactionData.TopTransactionItem> items;

    public TransactionAdapter(Context context, ArrayList<TransactionData.TopTransactionItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only TransactionViewHolder; the
        // adapter has a single view type.
        final TransactionViewHolder itemHolder = (TransactionViewHolder) holder;

        final TransactionData.TopTransactionItem item = items.get(position);

        itemHolder.timeText.setText(item.time);
        itemHolder.statusText.setText(item.status);
        itemHolder.transactionIdText.setText(item.transactionId);
        AppUtils.appendAndSetText(AppUtils.newBuilder(""), item.noOfCards, itemHolder.cardCountText);
        AppUtils.appendAndSetText(AppUtils.newBuilder(""), item.amountPerCard, itemHolder.nameAmountText);
        AppUtils.appendAndSetText(AppUtils.newBuilder(""), item.totalAmount, itemHolder.totalAmountText);
        itemHolder.deliveryAddressText.setText(item.deliveryAddress);
        itemHolder.deliveryStatusText.setText(item.deliveryStatus);
        itemHolder.sourceText.setText(item.source);

        // Reset before the status checks because holders are reused: a row that last showed
        // Refunded would otherwise keep its warning color and icon when the new status matches
        // none of the cases below.
        itemHolder.statusText.setTextColor(itemHolder.defaultStatusColors);
        itemHolder.checkedImage.setImageDrawable(null);
        // A null or empty status, or the literal text "null" in any case, leaves the default color
        // and no icon. Comparisons ignore case, so "SUCCESSFUL" and "successful" both match, and a
        // status matching no case below also stays uncolored.
        if (!TextUtils.isEmpty(item.status) && !item.status.equalsIgnoreCase("null")) {
            if (item.status.equalsIgnoreCase("Refunded")) {
                AppUtils.setTextColorRes(context, R.color.colorWarning, itemHolder.statusText);
                // Glide loads the drawable into the icon view and the tint then recolors it;
                // Refunded and Pending share the warning color, while Rejected uses the error
                // color with the same icon.
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(itemHolder.checkedImage);
                AppUtils.setImageTintRes(context, R.color.colorWarning, itemHolder.checkedImage);
            }

            if (item.status.equalsIgnoreCase("Rejected")) {
                AppUtils.setTextColorRes(context, R.color.colorError, itemHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(itemHolder.checkedImage);
                AppUtils.setImageTintRes(context, R.color.colorError, itemHolder.checkedImage);
            }

            // Both spellings of the pending state get the same warning treatment.
            if (item.status.equalsIgnoreCase("Pending") || item.status.equalsIgnoreCase("In Pending")) {
                AppUtils.setTextColorRes(context, R.color.colorWarning, itemHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(itemHolder.checkedImage);
                AppUtils.setImageTintRes(context, R.color.colorWarning, itemHolder.checkedImage);
            }

            if (item.status.equalsIgnoreCase("Successful")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, itemHolder.statusText);
                // Only the success case uses the check-circle drawable instead of the warning
                // icon.
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(itemHolder.checkedImage);
                AppUtils.setImageTintRes(context, R.color.colorSuccess, itemHolder.checkedImage);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the row takes the parent's layout params, while RecyclerView
        // attaches the row itself.
        return new TransactionViewHolder(LayoutInflater.from(context).inflate(R.layout.order_card_transaction_row, parent, false));
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        public TextView timeText, statusText, transactionIdText, cardCountText, nameAmountText, totalAmountText, deliveryAddressText,
                deliveryStatusText, sourceText;
        public ImageView checkedImage, copyImage;
        private final ColorStateList defaultStatusColors;

        public TransactionViewHolder(View view) {
            super(view);

            timeText            = (TextView)  view.findViewById(R.id.online_history_txt_time);
            statusText          = (TextView)  view.findViewById(R.id.online_history_txt_status);
            transactionIdText   = (TextView)  view.findViewById(R.id.order_card_txt_transaction_id);
            cardCountText       = (TextView)  view.findViewById(R.id.order_card_txt_no_of_cards);
            nameAmountText      = (TextView)  view.findViewById(R.id.order_card_txt_name_amt_per_card);
            totalAmountText     = (TextView)  view.findViewById(R.id.order_card_txt_total_amount);
            deliveryAddressText = (TextView)  view.findViewById(R.id.order_card_txt_delivery_addr);
            deliveryStatusText  = (TextView)  view.findViewById(R.id.order_card_txt_delivery_status);
            sourceText          = (TextView)  view.findViewById(R.id.order_card_txt_source);
            checkedImage        = (ImageView) view.findViewById(R.id.online_history_img_checked);
            // Captured right after lookup, before any bind recolors the text, so onBindViewHolder
            // can restore the layout's original status colors.
            defaultStatusColors = statusText.getTextColors();
            copyImage   = view.findViewById(R.id.ivTransactionIdCopy);
            copyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is returned while the holder is not tied to a current item, for
                    // example during removal; in that case nothing is copied.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The ID is read by the holder's position at click time rather than captured
                    // at bind, so it follows the item now in that row.
                    String transactionID = items.get(getAdapterPosition()).transactionId;
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                    AppUtils.copyToClipboard(context, R.string.link, transactionID, clipboard);
                    AppUtils.showToast(context, R.string.Transaction_Id_Copied, context, Toast.LENGTH_SHORT);
                }
            });

        }
    }
}
