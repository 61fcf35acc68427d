/*
 * Shows saved wallet bank accounts and supports filtering through WalletAccountFilter. The full
 * list stays in items, while getItemCount and onBindViewHolder read only filteredItems, so
 * whatever that list holds decides what is shown. Each text field is blanked when its value is
 * empty or the text "null". The payment flag is shown as either a self-account or an other-account
 * label.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.model.WalletAccount;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class WalletAccountAdapter extends RecyclerView.Adapter implements Filterable {

    public Context context;
    public ArrayList<WalletAccount> items;
    /**
     * At first this is the very same list object as items. The two lists only diverge once
     * filteredItems is reassigned, and until then a change to either one shows in both.
     */
    public ArrayList<WalletAccount> filteredItems;

    public WalletAccountAdapter(Context context, ArrayList<WalletAccount> items) {
        this.context = context;
        this.items = items;
        this.filteredItems = items;
    }

    @Override
    public Filter getFilter() {
        // A new filter is built on every call and is handed this adapter.
        return new WalletAccountFilter(this);
    }

    @Override
    public int getItemCount() {
        // The count comes from the filtered list, so the positions passed to onBindViewHolder
        // index filteredItems, not items.
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WalletAccountViewHolder walletAccountHolder = (WalletAccountViewHolder) holder;
        WalletAccount item = filteredItems.get(position);

        // Each field sets empty text when its value is missing instead of skipping setText,
        // because a reused holder would otherwise keep another account's text. "NULL" in any case
        // also counts as missing.
        if (!TextUtils.isEmpty(item.accountNumber) && !item.accountNumber.equalsIgnoreCase("null")) {
            walletAccountHolder.accountNumber.setText(item.accountNumber);
        } else {
            walletAccountHolder.accountNumber.setText("");
        }

        if (!TextUtils.isEmpty(item.accountName) && !item.accountName.equalsIgnoreCase("null")) {
            walletAccountHolder.accountName.setText(item.accountName);
        } else {
            walletAccountHolder.accountName.setText("");
        }

        if (!TextUtils.isEmpty(item.bankName) && !item.bankName.equalsIgnoreCase("null")) {
            walletAccountHolder.bankName.setText(item.bankName);
        } else {
            walletAccountHolder.bankName.setText("");
        }

        if (!TextUtils.isEmpty(item.ifscCode) && !item.ifscCode.equalsIgnoreCase("null")) {
            walletAccountHolder.ifscCode.setText(item.ifscCode);
        } else {
            walletAccountHolder.ifscCode.setText("");
        }

        // paymentAccept is a boolean, so unlike the fields above it has no missing case; one of
        // the two labels is always set.
        walletAccountHolder.paymentAccept.setText(item.paymentAccept ? context.getResources().getString(R.string.Self_Account) : context.getResources().getString(R.string.Other_Account));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_item_wallet_account_details, parent, false);
        return new WalletAccountViewHolder(view);
    }

    public class WalletAccountViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView accountName;
        public MaterialTextView accountNumber;
        public MaterialTextView bankName;
        public MaterialTextView ifscCode;
        public MaterialTextView paymentAccept;

        public WalletAccountViewHolder(View view) {
            super(view);
            MaterialCardView cardView = view.findViewById(R.id.wallet_bank_account_card);

            accountName = view.findViewById(R.id.wallet_txt_account_name);
            accountNumber = view.findViewById(R.id.wallet_txt_account_number);
            bankName = view.findViewById(R.id.wallet_txt_bank_name);
            ifscCode = view.findViewById(R.id.wallet_txt_Ifsc_code);
            paymentAccept = view.findViewById(R.id.wallet_txt_payment_accept);
        }
    }
}
