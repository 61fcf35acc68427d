/*
 * Lists reward products with their title, price and image, and starts a redemption flow when a
 * row's buy button is tapped. A tap copies that product's fields and shows a progress dialog. It
 * then issues an authorized request to ApiUrls.rewardProductUrl with an empty body, passing the
 * fields and the dialog to TransferResponseListener. showBuyDialog builds a non-cancelable dialog
 * for one product with an editable address; its buy button is wired to RedeemClickListener.
 * toTitleCase normalises the title and price text before they are displayed.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.squareup.picasso.Picasso;

import core.base.app.util.AppUtils;
import core.internal.extra.net.util.NetworkUtils;

import app.config.ApiUrls;
import app.model.Reward;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The product list is held by reference. The context is used for inflating layouts, for Picasso
 * and for dialogs.
 */
public class RewardProductAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<Reward> products;

    public RewardProductAdapter(Context context, ArrayList<Reward> productList) {
        this.products = productList;
        this.context = context;
    }

    /**
     * Capitalises the first letter of each run of ASCII letters and lowercases the rest, leaving
     * every other character as it is. For example, "gOLD coin 500pts" becomes "Gold Coin 500Pts",
     * and "e-voucher" becomes "E-Voucher", because any non-letter ends a word. A null input
     * throws.
     */
    public final String toTitleCase(String inputString) {
        StringBuffer titleCaseValue = new StringBuffer();

        Matcher matcher = Pattern.compile(
                "([a-z])([a-z]*)",
                Pattern.CASE_INSENSITIVE
        ).matcher(inputString);

        while (matcher.find()) {
            // appendReplacement copies the text between matches unchanged, and appendTail adds
            // whatever follows the last match. The replacement holds only letters, so it contains
            // no $ or backslash that would need escaping.
            matcher.appendReplacement(
                    titleCaseValue,
                    matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase()
            );
        }

        return matcher.appendTail(titleCaseValue).toString();
    }

    /**
     * imageUrl must not be null. An empty imageUrl leaves the layout's default image in place. The
     * dialog is built on the context passed in, not on the adapter's field.
     */
    public void showBuyDialog(final Context context, final String title, final String description, final String price, String address, String imageUrl, String rewardId) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.reward_product_buy_dialog, null);

        Button mBtRewardProductBuyDialogAdapter = dialogView.findViewById(R.id.btRewardProductBuyDialogAdapter);
        ImageView mIvRewardProductBuyDialogCancel = dialogView.findViewById(R.id.ivRewardProductBuyDialogCancel);
        AppCompatImageView mIvRewardProductBuyDialogProductImage = dialogView.findViewById(R.id.ivRewardProductBuyDialogProductImage);
        TextView mTvRewardProductBuyDialogProductTitle = dialogView.findViewById(R.id.tvRewardProductBuyDialogProductTitle);
        TextView mTvRewardProductBuyDialogProductDescription = dialogView.findViewById(R.id.tvRewardProductBuyDialogProductDescription);
        EditText mTvRewardProductBuyDialogAddress = dialogView.findViewById(R.id.tvRewardProductBuyDialogAddress);
        TextView mTvRewardProductBuyDialogProductPrice = dialogView.findViewById(R.id.tvRewardProductBuyDialogProductPrice);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(dialogView);
        // Back presses and outside touches do not close the dialog, which leaves the cancel icon
        // as its own way to close.
        alertDialogBuilder.setCancelable(false);

        AlertDialog alertDialog = alertDialogBuilder.create();

        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame. It is set after create() because the window exists only from then
        // on.
        alertDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT)
        );

        // The dialog is shown before its views are filled. The setText calls below still take
        // effect because they act on the same inflated views.
        alertDialog.show();

        mTvRewardProductBuyDialogProductTitle.setText(title);
        mTvRewardProductBuyDialogProductDescription.setText(description);
        mTvRewardProductBuyDialogProductPrice.setText(price);
        // The address is only prefilled and can be edited. RedeemClickListener receives the
        // EditText itself rather than its text, so whatever is typed before buy is pressed is
        // available to it.
        mTvRewardProductBuyDialogAddress.setText(address);

        if (!imageUrl.equalsIgnoreCase("") && !imageUrl.equalsIgnoreCase(null)) {
            Picasso.with(context).load(imageUrl).into(mIvRewardProductBuyDialogProductImage);
        }

        // Buy
        mBtRewardProductBuyDialogAdapter.setOnClickListener(
                new RedeemClickListener(
                        this,
                        price,
                        mTvRewardProductBuyDialogAddress,
                        rewardId,
                        alertDialog
                )
        );

        // Cancel
        mIvRewardProductBuyDialogCancel.setOnClickListener(new DialogDismissListener(alertDialog));
    }

    @Override
    public int getItemCount() {
        return this.products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RewardProductViewHolder holder = (RewardProductViewHolder) viewHolder;

        // An empty or null title shows "-" instead of a blank.
        if (!TextUtils.isEmpty(this.products.get(position).title)) {
            holder.titleView.setText(
                    toTitleCase(this.products.get(position).title)
            );
        } else {
            holder.titleView.setText("-");
        }

        // The price also goes through toTitleCase, so any letters in it are recased. For example,
        // "500 POINTS" shows as "500 Points".
        if (!TextUtils.isEmpty(this.products.get(position).price)) {
            holder.priceView.setText(
                    toTitleCase(this.products.get(position).price)
            );
        } else {
            holder.priceView.setText("-");
        }

        // imageUrl must not be null. With an empty URL nothing is loaded and the image view is
        // cleared.
        String iconUrl = this.products.get(position).imageUrl;
        if (!iconUrl.equalsIgnoreCase("") && !iconUrl.equalsIgnoreCase(null)) {
            Picasso.with(this.context).load(this.products.get(position).imageUrl).into(holder.productImage);
        } else {
            // Cancelling the pending Picasso request stops an earlier product's image from landing
            // in this recycled row after it has been cleared.
            Picasso.with(this.context).cancelRequest(holder.productImage);
            holder.productImage.setImageDrawable(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppUtils.inflate(
                parent,
                R.layout.reward_lib_recycler_adapter_layout,
                parent,
                false
        );
        return new RewardProductViewHolder(view);
    }

    /**
     * Holds one product row's views. Only the buy button is wired to the click handler.
     */
    public class RewardProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public MaterialTextView titleView;
        public MaterialTextView priceView;
        public AppCompatImageView productImage;
        public MaterialButton buyButton;

        public RewardProductViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.tvRewardLibRecyclerProductTitle);
            this.priceView = view.findViewById(R.id.tvRewardLibRecyclerProductPrice);
            this.productImage = view.findViewById(R.id.ivRewardLibRecyclerProductImage);

            this.buyButton = view.findViewById(R.id.btRewardLibRecyclerAdapter);
            this.buyButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int adapterPosition = getAdapterPosition();
            // A row that is detached or waiting for a layout pass has no valid index, so the tap
            // is ignored.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }

            // The product's fields are copied out at tap time, so the response listener keeps this
            // product's values even if the list changes before the reply arrives.
            String title = products.get(adapterPosition).title;
            String description = products.get(adapterPosition).description;
            String price = products.get(adapterPosition).price;
            String imgUrl = products.get(adapterPosition).imageUrl;
            String rewardId = products.get(adapterPosition).rewardId;

            Context context = RewardProductAdapter.this.context;

            ProgressDialog progressDialog = new ProgressDialog(
                    context,
                    ProgressDialog.STYLE_SPINNER
            );
            AppUtils.showProgress(
                    context,
                    R.string.Please_Wait___,
                    progressDialog,
                    false
            );

            try {
                SessionManager session = new SessionManager(context);
                HashMap<String, String> headers = new HashMap<>();
                // The token is sent as a bearer Authorization header, read through the static
                // SessionManager.getToken.
                headers.put(
                        "Authorization",
                        "Bearer " + SessionManager.getToken()
                );

                HashMap<String, String> params = new HashMap<>();
                String mURL = ApiUrls.rewardProductUrl;
                System.out.println("mURL:" + mURL);

                // When online, the progress dialog is passed on to TransferResponseListener. When
                // offline, a no-internet dialog is shown and the progress dialog is dismissed
                // here.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    TransferResponseListener transferResponseListener;
                    transferResponseListener = new TransferResponseListener(
                            RewardProductAdapter.this,
                            context,
                            progressDialog,
                            title,
                            description,
                            price,
                            imgUrl,
                            rewardId
                    );

                    // The request carries an empty body and no extra params. Only the auth header
                    // and the product fields held by the listener go with it.
                    ApiClient.request(
                            context,
                            mURL,
                            0,
                            "",
                            params,
                            headers,
                            transferResponseListener
                    );

                } else {
                    DialogUtils.showTransactionStatusDialog(
                            context,
                            context.getResources().getString(R.string.no_internet),
                            context.getResources().getString(R.string.Please_check_your_internet_settings),
                            0
                    );
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                // If anything fails while preparing or issuing the request, the progress dialog is
                // dismissed and a generic error toast is shown, so the spinner does not stay on
                // screen.
                e.printStackTrace();
                progressDialog.dismiss();
                AppUtils.showErrorToast(
                        context,
                        R.string.something_wrong,
                        context,
                        context.getResources().getString(R.string.Error_Occurred),
                        0
                );
            }

        }
    }
}
