/*
 * Shows a list of bank details in a RecyclerView, one row per BankDetail, with account name, bank
 * name, account number, IFSC code and status. onCreateViewHolder inflates the row, and
 * BankDetailViewHolder looks up its views and keeps the status text's original colours.
 * onBindViewHolder then fills each row from the list entry at that position, showing "-" for empty
 * values or the literal text "null". Known status words change the status text colour and load a
 * tinted icon with Glide, and a round letter icon is drawn from the account name.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import in.lorvitor.app.R;

import app.model.BankDetail;
import app.util.AppUtils;

import java.util.ArrayList;

public class BankDetailAdapter extends RecyclerView.Adapter {

    /**
     * The list is kept by reference, not copied, so the row count and contents follow whatever the
     * caller puts in it once the adapter is notified.
     */
    public ArrayList<BankDetail> item;
    public Context context;

    public BankDetailAdapter(ArrayList<BankDetail> item , Context context) {
        this.item = item;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return item.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a BankDetailViewHolder.
        BankDetailViewHolder viewHolder = (BankDetailViewHolder) holder;
        // Rows are recycled, so the colour and icon left by an earlier status are cleared first.
        // Without this, a row that lost its status, or has an unknown one, would keep the old
        // error or success look.
        viewHolder.statusText.setTextColor(viewHolder.defaultStatusColors);
        viewHolder.statusIcon.setImageDrawable(null);

        // A blank status or the string "null" in any case counts as missing; otherwise the raw
        // status text is shown as is, and the checks below only change colour and icon.
        if (!TextUtils.isEmpty(item.get(position).status) && !item.get(position).status.equalsIgnoreCase("null")) {
            viewHolder.statusText.setText(item.get(position).status);
            // Matching ignores case, and the nine words differ, so at most one of the separate ifs
            // applies. Open, Rejected and Failed get the error colour and warning icon; InProgress
            // and Pending get the warning colour and warning icon; Closed, Refunded, Initiated and
            // Successful get the success colour and check icon. For example "pending" matches
            // Pending, and any other word keeps the default colour with no icon.
            String status = item.get(position).status;
            // Text colour and icon follow the status
            if (status.equalsIgnoreCase("Open")) {
                AppUtils.setTextColorRes(context, R.color.colorError, viewHolder.statusText);
                // Glide loads the drawable into the status icon, then the icon is tinted with the
                // same colour as the text.
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorError, viewHolder.statusIcon);
            }
            if (status.equalsIgnoreCase("InProgress")) {
                AppUtils.setTextColorRes(context, R.color.colorWarning, viewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorWarning, viewHolder.statusIcon);
            }
            if (status.equalsIgnoreCase("Closed")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, viewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorSuccess, viewHolder.statusIcon);
            }
            if (status.equalsIgnoreCase("Refunded")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, viewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorSuccess, viewHolder.statusIcon);
            }
            if (status.equalsIgnoreCase("Pending")) {
                AppUtils.setTextColorRes(context, R.color.colorWarning, viewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorWarning, viewHolder.statusIcon);
            }
            if (status.equalsIgnoreCase("Rejected")) {
                AppUtils.setTextColorRes(context, R.color.colorError, viewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorError, viewHolder.statusIcon);
            }
            if (status.equalsIgnoreCase("Failed")) {
                AppUtils.setTextColorRes(context, R.color.colorError, viewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorError, viewHolder.statusIcon);
            }
            if (status.equalsIgnoreCase("Initiated")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, viewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorSuccess, viewHolder.statusIcon);
            }
            if (status.equalsIgnoreCase("Successful")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, viewHolder.statusText);
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.statusIcon);
                AppUtils.setImageTintRes(context, R.color.colorSuccess, viewHolder.statusIcon);
            }
        } else {
            // With no status, the reset above leaves the default colour and an empty icon.
            viewHolder.statusText.setText("-");
        }

        // Same missing-value rule as the status: empty, null or "null" in any case shows "-".
        if (!TextUtils.isEmpty(item.get(position).accountName) && !item.get(position).accountName.equalsIgnoreCase("null")) {
            viewHolder.accountName.setText(item.get(position).accountName);
        } else {
            viewHolder.accountName.setText("-");
        }
        if (!TextUtils.isEmpty(item.get(position).bankName) && !item.get(position).bankName.equalsIgnoreCase("null")) {
            viewHolder.bankName.setText(item.get(position).bankName);
        } else {
            viewHolder.bankName.setText("-");
        }
        if (!TextUtils.isEmpty(item.get(position).accountNumber) && !item.get(position).accountNumber.equalsIgnoreCase("null")) {
            viewHolder.accountNumber.setText(item.get(position).accountNumber);
        } else {
            viewHolder.accountNumber.setText("-");
        }

        if (!TextUtils.isEmpty(item.get(position).ifscCode) && !item.get(position).ifscCode.equalsIgnoreCase("null")) {
            viewHolder.ifscCode.setText(item.get(position).ifscCode);
        } else {
            viewHolder.ifscCode.setText("-");
        }

        // Round icon with the first letter of the account name in a random colour
        if (!TextUtils.isEmpty(item.get(position).accountName) && !item.get(position).accountName.trim().isEmpty()) {
            // A new random colour is picked on every bind, so the same account can get a different
            // colour when its row is bound again, for example after scrolling.
            int color2 = ColorGenerator.MATERIAL.getRandomColor();
            // The name is upper-cased and trimmed before taking the first character, so "  demo"
            // gives "D". Because the check above uses trim, a name of only spaces never reaches
            // charAt(0) and gets no icon.
            String firstLatter = String.valueOf(item.get(position).accountName.toUpperCase().trim().charAt(0));
            TextDrawable drawable = TextDrawable.builder().buildRound(firstLatter, color2);
            viewHolder.accountIcon.setImageDrawable(drawable);
        } else {
            // Cleared so a recycled row does not keep the previous account's letter.
            viewHolder.accountIcon.setImageDrawable(null);
        }
    }

    public class BankDetailViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView accountName, bankName, accountNumber, ifscCode, statusText;
        public AppCompatImageView accountIcon, statusIcon;
        /**
         * The status text colours as set by the layout, read once at creation; onBindViewHolder
         * restores them before any status colour is applied.
         */
        private final ColorStateList defaultStatusColors;


        public BankDetailViewHolder(View v) {
            super(v);
            accountName = v.findViewById(R.id.tvBankDetailAccName);
            bankName = v.findViewById(R.id.tvBankDetailBankName);
            accountNumber = v.findViewById(R.id.tvBankDetailAccountNumber);
            ifscCode = v.findViewById(R.id.tvBankDetailIfscCode);
            statusText = v.findViewById(R.id.tvBankDetailStatus);
            defaultStatusColors = statusText.getTextColors();

            accountIcon = v.findViewById(R.id.ivBankDetailAccName);
            statusIcon = v.findViewById(R.id.ivBankDetailStatusImgCheck);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the bank detail row layout through AppUtils; every view type gets the same
        // holder.
        View v = AppUtils.inflate(parent, R.layout.bank_detail_recycler_adapter_layout,
                parent, false);

        return new BankDetailViewHolder(v);
    }

}
