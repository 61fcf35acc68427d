/*
 * Lists reward products with a title, a price, a description and an image loaded by Picasso. Each
 * text field shows "-" when empty and otherwise passes through toTitleCase, which rewrites every
 * run of letters to a capital first letter followed by lowercase. The image is loaded from the
 * item's URL, or is cleared after its pending Picasso request is cancelled when the URL is empty.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.squareup.picasso.Picasso;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.model.Reward;
import app.util.AppUtils;

public class RewardOrderAdapter extends RecyclerView.Adapter {
    public ArrayList<Reward> items;
    public Context context;
    public RewardOrderAdapter(Context context,ArrayList<Reward> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Finds each run of ASCII letters, ignoring case, and replaces it with its first letter
     * upper-cased and the rest lower-cased, copying everything else (digits, spaces, punctuation)
     * unchanged. For example "GIFT card-x2" becomes "Gift Card-X2".
     */
    public final String toTitleCase(String input){
        StringBuffer titleCase = new StringBuffer();
        Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(input);
        while (matcher.find())
            matcher.appendReplacement(titleCase, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        // appendTail adds whatever follows the last match, such as trailing digits or punctuation.
        return matcher.appendTail(titleCase).toString();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RewardOrderViewHolder itemHolder = (RewardOrderViewHolder) holder;

        if(TextUtils.isEmpty(items.get(position).title)){
            itemHolder.productTitleText.setText("-");
        }else{
            itemHolder.productTitleText.setText(toTitleCase(items.get(position).title));
        }

        if(TextUtils.isEmpty(items.get(position).price)){
            itemHolder.productPriceText.setText("-");
        }else{
            // The price goes through the same case conversion, and digits pass through, so "500
            // POINTS" shows as "500 Points".
            itemHolder.productPriceText.setText(toTitleCase(items.get(position).price));
        }

        if(TextUtils.isEmpty(items.get(position).description)){
            itemHolder.productDescriptionText.setText("-");
        }else{
            itemHolder.productDescriptionText.setText(toTitleCase(items.get(position).description));
        }
        String productImageUrl = items.get(position).imageUrl;

        if(!productImageUrl.equalsIgnoreCase("") && !productImageUrl.equalsIgnoreCase(null)) {
            Picasso.with(context).load(productImageUrl).into(itemHolder.productImage, null);
        } else {
            // Cancelling before clearing stops an earlier load for this reused row from filling in
            // the previous product's image after the drawable is cleared.
            Picasso.with(context).cancelRequest(itemHolder.productImage);
            itemHolder.productImage.setImageDrawable(null);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppUtils.inflate(parent, R.layout.reward_lib_order_recycler_adapter_layout, parent, false);

        return new RewardOrderViewHolder(view);
    }

    /**
     * Looks up the title, price, description and image views once by id when the holder is
     * created.
     */
    public class RewardOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public MaterialTextView productTitleText, productPriceText, productDescriptionText;
        public AppCompatImageView productImage;
        public RewardOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            productTitleText = itemView.findViewById(R.id.tvRewardLibOrderRecyclerProductTitle);
            productPriceText = itemView.findViewById(R.id.tvRewardLibOrderRecyclerProductPrice);
            productImage = itemView.findViewById(R.id.ivRewardLibOrderRecyclerProductImage);
            productDescriptionText = itemView.findViewById(R.id.tvRewardLibOrderRecyclerProductDescription);
        }


        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
        }
    }
}
