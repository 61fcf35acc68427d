/*
 * Shows each ComboProduct as a row with its service and product names, image, optional amount and
 * coins, and a purchased marker. The Buy Now button opens ServiceDetailsFragment as a dialog. It
 * passes the chosen product as a Parcelable argument with isCombo set to true, and passes on the
 * ClickCallback supplied to the constructor. The fragment is shown through the FragmentManager
 * given to the constructor, so that manager must still be usable when the button is pressed.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.listener.ClickCallback;
import app.model.ComboProduct;
import app.ui.ServiceDetailsFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import in.lorvitor.app.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ServiceAdapter extends RecyclerView.Adapter {
    public static final String TAG = "g0";

    public Context context;
    public ArrayList<ComboProduct> items;
    /**
     * The Buy Now button shows its dialog through this manager.
     */
    public androidx.fragment.app.FragmentManager fragmentManager;
    /**
     * Not called by the adapter; it is only handed to each ServiceDetailsFragment it creates.
     */
    public ClickCallback callback;

    public ServiceAdapter(Context context, ArrayList<ComboProduct> items, androidx.fragment.app.FragmentManager fragmentManager, ClickCallback callback) {
        this.context = context;
        this.items = items;
        this.fragmentManager = fragmentManager;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ServiceViewHolder holder = (ServiceViewHolder) viewHolder;

        // Any exception while binding, such as a null name or a non-numeric purchased value, is
        // printed. The views after the failing step are then not updated for this row.
        try {
            final ComboProduct comboProduct = items.get(position);

            // trim() throws on a null name, which ends binding through the catch below.
            holder.serviceNameText.setText(comboProduct.serviceName.trim());
            holder.productNameText.setText(comboProduct.productName.trim());

            // The "#" pattern prints a whole number with no grouping or decimals. For example,
            // 1999.4 is shown as "1999" followed by the space_Amount string.
            DecimalFormat decimalFormat = new DecimalFormat("#");

            // A zero or negative amount hides the whole amount layout.
            if (comboProduct.amount > 0) {
                holder.amountLayout.setVisibility(View.VISIBLE);
                holder.amountText.setText(decimalFormat.format(comboProduct.amount) + context.getResources().getString(R.string.space_Amount));
            } else holder.amountLayout.setVisibility(View.GONE);

            if (comboProduct.coins > 0) {
                holder.coinsLayout.setVisibility(View.VISIBLE);
                // Coins are concatenated without formatting, unlike the amount.
                holder.coinsText.setText(comboProduct.coins + context.getResources().getString(R.string.space_Coins));
            } else holder.coinsLayout.setVisibility(View.GONE);

            // The placeholder shape shows until the image loads. ImageLoadListener receives this
            // adapter.
            Glide.with(context).load(comboProduct.imageUrl).transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.ic_rounded_black_square_shape).listener(new ImageLoadListener(this)).into(holder.iconView);

            // The purchased flag is a string. "1" marks the product as bought, and the button then
            // reads Show instead of Buy Now. Any other number, or null, keeps the Buy Now state. A
            // non-numeric string throws NumberFormatException, which the catch swallows.
            if ( comboProduct.purchased != null) {

                if (Integer.parseInt(comboProduct.purchased) == 1) {
                    holder.purchasedText.setVisibility(View.VISIBLE);
                    holder.buyNowButton.setText(context.getResources().getString(R.string.Show));
                } else {
                    // INVISIBLE keeps the marker's space, so rows line up whether or not the
                    // product was bought.
                    holder.purchasedText.setVisibility(View.INVISIBLE);
                    holder.buyNowButton.setText(context.getResources().getString(R.string.Buy_Now));
                }
            } else {
                holder.purchasedText.setVisibility(View.INVISIBLE);
                holder.buyNowButton.setText(context.getResources().getString(R.string.Buy_Now));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the adapter's context rather than the parent's. The parent is passed with
        // attachToRoot false because RecyclerView attaches the row itself.
        return new ServiceViewHolder(LayoutInflater.from(context).inflate(R.layout.row_service, parent, false));
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public MaterialTextView serviceNameText, productNameText, amountText, coinsText, purchasedText;
        public Button buyNowButton;
        public LinearLayout coinsLayout, amountLayout;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.imgServiceIcon);
            serviceNameText = itemView.findViewById(R.id.tvService);
            productNameText = itemView.findViewById(R.id.tvProduct);
            amountText = itemView.findViewById(R.id.tvAmount);
            coinsText = itemView.findViewById(R.id.tvCoins);
            purchasedText = itemView.findViewById(R.id.tvIsPurchased);
            buyNowButton = itemView.findViewById(R.id.btnBuyNow);
            coinsLayout = itemView.findViewById(R.id.llCoins);
            amountLayout = itemView.findViewById(R.id.llAmount);

            // Set once per holder. The product is looked up from the position at the time of the
            // click, so a recycled holder opens the product it currently shows.
            buyNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns if the row is being removed or the layout is pending.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    ServiceDetailsFragment fragment = new ServiceDetailsFragment(callback);
                    Bundle args = new Bundle();
                    args.putBoolean("isCombo", true);
                    // putParcelable requires ComboProduct to be Parcelable. ServiceDetailsFragment
                    // reads it back under the key "Product".
                    args.putParcelable("Product",  items.get(getAdapterPosition()));
                    fragment.setArguments(args);
                    fragment.show(fragmentManager, TAG);
                }
            });
        }
    }
}
