package app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.listener.ClickCallback;
import app.model.Product;
import app.ui.ServiceDetailsFragment;

import in.lorvitor.app.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

import androidx.fragment.app.FragmentManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Lists products with amount, coins and purchase state. Buy Now or Show opens
 * ServiceDetailsFragment for the tapped product.
 */
public class ServiceListAdapter extends RecyclerView.Adapter {

    /**
     * Also passed as the tag when the details fragment is shown.
     */
    public static final String TAG = "r1";
    public Context context;
    public ArrayList<Product> items;
    public ClickCallback listener;
    public FragmentManager fragmentManager;

    public ServiceListAdapter(Context context, ArrayList<Product> items, FragmentManager fragmentManager, ClickCallback listener) {
        this.context = context;
        this.items = items;
        this.fragmentManager = fragmentManager;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceViewHolder(LayoutInflater.from(context).inflate(R.layout.row_service, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ServiceViewHolder h = (ServiceViewHolder)holder;

        // Any exception while binding is printed and swallowed, leaving the rest of the row as the
        // recycled view had it.
        try {
            Product item = items.get(position);

            h.serviceName.setText(item.serviceName.trim());
            h.productName.setText(item.productName.trim());

            // No fraction digits, rounding half to even: 12.4 and 12.5 show "12", and 99.5 shows
            // "100".
            DecimalFormat decimalFormat = new DecimalFormat("#");

            // Zero or negative amounts hide the amount row; coins below follow the same rule.
            if (item.amount > 0) {
                h.amountLayout.setVisibility(View.VISIBLE);
                h.amount.setText(decimalFormat.format(item.amount) + context.getResources().getString(R.string.space_Amount));
            } else {
                h.amountLayout.setVisibility(View.GONE);
            }

            if (item.coins > 0) {
                h.coinsLayout.setVisibility(View.VISIBLE);
                h.coins.setText(item.coins + context.getResources().getString(R.string.space_Coins));
            } else {
                h.coinsLayout.setVisibility(View.GONE);
            }

            // purchased is a numeric string, and only 1 counts as bought and turns the button into
            // Show. Null or any other number shows Buy Now; a non-numeric value throws into the
            // catch below.
            if (item.purchased != null) {
                if (Integer.parseInt(item.purchased) == 1) {
                    h.purchasedLabel.setVisibility(View.VISIBLE);
                    h.buyButton.setText(context.getResources().getString(R.string.Show));
                } else {
                    h.purchasedLabel.setVisibility(View.INVISIBLE);
                    h.buyButton.setText(context.getResources().getString(R.string.Buy_Now));
                }
            } else {
                h.purchasedLabel.setVisibility(View.INVISIBLE);
                h.buyButton.setText(context.getResources().getString(R.string.Buy_Now));
            }

            // Only spaces are escaped to %20. A null URL leaves the icon as the recycled view had
            // it.
            if (item.imageUrl != null)
                Glide.with(context)
                        .load(item.imageUrl.replaceAll(" ", "%20"))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(R.drawable.ic_rounded_black_square_shape)
                        .listener(new ImageLoadListener(this))
                        .into(h.icon);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public MaterialTextView serviceName, productName, amount, coins, purchasedLabel;
        public Button buyButton;
        public LinearLayout coinsLayout, amountLayout;

        public ServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgServiceIcon);
            serviceName = itemView.findViewById(R.id.tvService);
            productName = itemView.findViewById(R.id.tvProduct);
            amount = itemView.findViewById(R.id.tvAmount);
            coins = itemView.findViewById(R.id.tvCoins);
            purchasedLabel = itemView.findViewById(R.id.tvIsPurchased);
            buyButton = itemView.findViewById(R.id.btnBuyNow);
            coinsLayout = itemView.findViewById(R.id.llCoins);
            amountLayout = itemView.findViewById(R.id.llAmount);

            buyButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    ServiceDetailsFragment serviceDetailsFragment = new ServiceDetailsFragment(listener);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isCombo", false);
                    // The position is read at tap time, so the product matches the row's current
                    // place in the list.
                    bundle.putParcelable("Product", items.get(getAdapterPosition()));
                    serviceDetailsFragment.setArguments(bundle);
                    // Shown with the adapter's fragment manager and TAG.
                    serviceDetailsFragment.show(fragmentManager, TAG);

                }
            });
        }

    }
}
