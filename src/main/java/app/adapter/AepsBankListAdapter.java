package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.textview.MaterialTextView;

import app.data.AepsBank;
import app.util.AppUtils;

import in.lorvitor.app.R;

import java.util.List;

/**
 * Lists banks with their name and logo. The filter shown by getFilter narrows the list on screen.
 */
public class AepsBankListAdapter extends RecyclerView.Adapter implements Filterable {

    public List<AepsBank> originalBanks;
    public List<AepsBank> filteredBanks;
    public Context context;

    public AepsBankListAdapter(Context context, List<AepsBank> banks) {
        this.context = context;
        this.originalBanks = banks;
        // Both fields start as the same list object. Until filteredBanks is replaced, a change to
        // one is a change to the other.
        this.filteredBanks = banks;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_rv_item_bank_list, parent, false);
        return new BankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BankViewHolder bankViewHolder = (BankViewHolder) holder;
        // Positions index filteredBanks, the list on screen, not originalBanks.
        AepsBank bank = filteredBanks.get(position);

        bankViewHolder.nameText.setText(bank.name);

        AppUtils.logError(AppUtils.newBuilder("onBindViewHolder BLogoUrl: "), bank.logoUrl, "Volley");

        Glide.with(context).load(bank.logoUrl)
                .placeholder(R.drawable.ic_blank_circle)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new BankLogoListener(this))
                .into(bankViewHolder.logoImage);
    }

    @Override
    public int getItemCount() {
        return filteredBanks.size();
    }

    @Override
    public Filter getFilter() {
        // A new filter object is made on each call and is given this adapter.
        return new BankListFilter(this);
    }

    public class BankViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoImage;
        public MaterialTextView nameText;

        public BankViewHolder(@NonNull View itemView) {
            super(itemView);
            logoImage = itemView.findViewById(R.id.img_rv_bottom_sheet_bank);
            nameText = itemView.findViewById(R.id.txt_rv_bottom_sheet_bank);
        }
    }
}
