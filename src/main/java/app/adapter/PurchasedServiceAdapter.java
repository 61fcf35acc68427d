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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.textview.MaterialTextView;

import app.listener.ClickCallback;
import app.model.Product;
import app.ui.ServiceDetailsFragment;

import in.lorvitor.app.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PurchasedServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String logTag = "t1";
    public Context context;
    public ArrayList<Product> products;
    public ClickCallback purchaseListener;
    public androidx.fragment.app.FragmentManager fragmentManager;

    public PurchasedServiceAdapter(Context context, ArrayList<Product> products, androidx.fragment.app.FragmentManager fragmentManager, ClickCallback purchaseListener) {
        this.context = context;
        this.products = products;
        this.fragmentManager = fragmentManager;
        this.purchaseListener = purchaseListener;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ServiceViewHolder viewHolder = (ServiceViewHolder) holder;

        try {
            final Product product = products.get(position);

            viewHolder.serviceText.setText(product.serviceName.trim());
            viewHolder.productText.setText(product.productName.trim());

            DecimalFormat df = new DecimalFormat("#");

            if (product.amount > 0) {
                viewHolder.amountLayout.setVisibility(View.VISIBLE);

                viewHolder.amountText.setText(df.format(product.amount) + context.getResources().getString(R.string.space_Amount));
            } else
                viewHolder.amountLayout.setVisibility(View.GONE);

            if (product.coins > 0) {
                viewHolder.coinsLayout.setVisibility(View.VISIBLE);

                viewHolder.coinsText.setText(product.coins + context.getResources().getString(R.string.space_Coins));
            } else
                viewHolder.coinsLayout.setVisibility(View.GONE);

            if (product.purchased != null) {
                if (Integer.parseInt(product.purchased) == 1) {
                    viewHolder.purchasedText.setVisibility(View.VISIBLE);

                    viewHolder.buyNowButton.setText(context.getResources().getString(R.string.Show));
                } else {
                    viewHolder.purchasedText.setVisibility(View.INVISIBLE);

                    viewHolder.buyNowButton.setText(context.getResources().getString(R.string.Buy_Now));
                }
            } else {
                viewHolder.purchasedText.setVisibility(View.INVISIBLE);

                viewHolder.buyNowButton.setText(context.getResources().getString(R.string.Buy_Now));
            }

            // Every item is shown as purchased, whatever the state set above
            viewHolder.purchasedText.setVisibility(View.VISIBLE);

            viewHolder.buyNowButton.setText(context.getResources().getString(R.string.Show));

            Glide.with(context)
                    .load(product.imageUrl.replaceAll(" ", "%20"))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(R.drawable.ic_rounded_black_square_shape)
                    .listener(new ImageLoadListener(this))
                    .into(viewHolder.iconView);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_service, parent, false);
        return new ServiceViewHolder(view);
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public MaterialTextView serviceText, productText, amountText, coinsText, purchasedText;
        public Button buyNowButton;
        public LinearLayout coinsLayout, amountLayout;

        public ServiceViewHolder(@NonNull View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.imgServiceIcon);
            serviceText = itemView.findViewById(R.id.tvService);
            productText = itemView.findViewById(R.id.tvProduct);
            amountText = itemView.findViewById(R.id.tvAmount);
            coinsText = itemView.findViewById(R.id.tvCoins);
            purchasedText = itemView.findViewById(R.id.tvIsPurchased);
            buyNowButton = itemView.findViewById(R.id.btnBuyNow);

            coinsLayout = itemView.findViewById(R.id.llCoins);
            amountLayout = itemView.findViewById(R.id.llAmount);

            buyNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    ServiceDetailsFragment detailsFragment = new ServiceDetailsFragment(purchaseListener);

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isCombo", false);
                    bundle.putBoolean("isAlreadyPurchased", true);
                    bundle.putParcelable("Product", outerAdapter().products.get(getAdapterPosition()));

                    detailsFragment.setArguments(bundle);

                    detailsFragment.show(fragmentManager, logTag);
                }
            });
        }

        final PurchasedServiceAdapter outerAdapter() {
            return PurchasedServiceAdapter.this;
        }
    }
}
