/*
 * Shows one purchasable item, either a single product or a combo, in a full-screen dialog, taking
 * the item and its flags from the fragment arguments. It fills in the name, description, icon and
 * the money and coin prices, and hides the buy controls when the item counts as bought. The buy
 * buttons go to separate click-action classes that receive this fragment. Those classes can reach
 * the public fields and the helpers fetchServiceList, showAddressDialog and submitPurchase.
 * submitPurchase posts the purchase, restores the in-progress UI on either outcome, and on success
 * refreshes account info and opens a status dialog whose Okay button closes this fragment. Closing
 * the fragment runs the optional ClickCallback, and the delivery address and pincode live in
 * static fields that every instance shares.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.config.ApiUrls;
import app.listener.ClickCallback;
import app.model.ComboProduct;
import app.model.Product;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.DebouncedClickListener;
import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * Full-screen dialog fragment for a product or a combo. Only the product field that matches
 * isCombo is read, and outside click handlers work through the public fields below.
 */
public class ServiceDetailsFragment extends DialogFragment {

    /**
     * Log tag used by most Log.e calls here, including the static helpers through fragment.tag.
     */
    public String tag = ServiceDetailsFragment.class.getSimpleName();

    /**
     * Set from getContext() in onCreateView. The static helpers and the purchase callbacks use it
     * for inflating, resources and requests, so they need the view to have been created first.
     */
    public Context context;

    /**
     * Static, so one value is shared by all instances in the process. showAddressDialog pre-fills
     * its fields from these, and submitPurchase sends savedAddress in the request body. Both start
     * empty.
     */
    public static String savedAddress = "", savedPincode = "";

    /**
     * transactionLayout holds the buy controls and is hidden when the item counts as bought. Each
     * amount or coins row is shown or hidden together with its frame, depending on which prices
     * are above zero.
     */
    public LinearLayout transactionLayout;
    public LinearLayout amountLayout, coinsLayout;
    public FrameLayout amountFrame, coinsFrame;

    public ImageView serviceIcon;

    /**
     * Optional: set only by the one-argument constructor, and run from onDismiss when it is
     * non-null.
     */
    public ClickCallback callback;

    public TextView productText, serviceText, descriptionText,
            amountText, coinsText;

    /**
     * Filled from the "Product" argument when isCombo is false, and left null otherwise.
     */
    public Product selectedProduct;

    /**
     * Filled from the "Product" argument when isCombo is true, and left null otherwise.
     */
    public ComboProduct selectedComboProduct;

    /**
     * Chooses which product field is read and which branch the rendering and purchase code take.
     * It comes from the "isCombo" argument and defaults to false.
     */
    public boolean isCombo = false;

    /**
     * Copied from the loaded product's address flag in onCreateView. submitPurchase reads the flag
     * from the product again.
     */
    public Boolean isAddressRequired = false;

    public Button buyAmountButton, buyCoinButton;

    /**
     * Assigned only when showAddressDialog runs and null until then, which is why the purchase
     * callbacks touch it inside their own try blocks.
     */
    public Button buyNowButton;

    /**
     * amountProgress and coinProgress come from the main layout. addressProgress is assigned only
     * by showAddressDialog.
     */
    public ProgressBar amountProgress, addressProgress, coinProgress;

    /**
     * Created by showAddressDialog and dismissed by either purchase callback.
     */
    public AlertDialog addressDialog;

    /**
     * Comes from the "isAlreadyPurchased" argument. It is checked last when transactionLayout is
     * set, so it decides the visibility that remains.
     */
    public boolean isAlreadyPurchased = false;

    /**
     * No-argument constructor, which the framework uses when it recreates the fragment. callback
     * then stays null and onDismiss skips it.
     */
    public ServiceDetailsFragment() {
    }

    /**
     * Keeps a callback to run once the fragment has been dismissed.
     */
    public ServiceDetailsFragment(ClickCallback callback) {

        this.callback = callback;
    }

    /**
     * Assigned in onCreateView, where its navigation icon is wired to dismiss the fragment.
     */
    public MaterialToolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen dialog theme. onStart also stretches the window to match its parent.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, as a fragment view must be, because the framework adds it to
        // the container.
        View view = inflater.inflate(R.layout.fragment_service_details, container, false);

        context = getContext();

        toolbar = view.findViewById(R.id.toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Arguments are read only if "isCombo" is present. "Product" must also be there, because
        // the rendering below reads the chosen product without a null check.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            if (bundle.containsKey("isCombo")) {

                isCombo = bundle.getBoolean("isCombo");

                // getBoolean returns false for a missing key, so "isAlreadyPurchased" may be left
                // out.
                isAlreadyPurchased = bundle.getBoolean("isAlreadyPurchased");

                System.out.println("***********isCombo******************");
                System.out.println("isCombo:" + isCombo);

                if (isCombo) {
                    if (bundle.containsKey("Product")) {

                        // The combo's address flag is copied at once into isAddressRequired.
                        selectedComboProduct = bundle.getParcelable("Product");

                        isAddressRequired = selectedComboProduct.isAddressRequire();

                        System.out.println("***********selComboProduct******************");
                        System.out.println("selComboProduct_getComboId:" + selectedComboProduct.getComboId());
                        System.out.println("selComboProduct_getComboName:" + selectedComboProduct.getComboName());
                        System.out.println("selComboProduct_getCoins:" + selectedComboProduct.getCoins());
                        System.out.println("selComboProduct_getAmount:" + selectedComboProduct.getAmount());
                        System.out.println("selComboProduct_getProduct_ids:" + selectedComboProduct.getProduct_ids());
                        System.out.println("selComboProduct_getDocumentId:" + selectedComboProduct.getDocumentId());
                        System.out.println("selComboProduct_getDocumentPath:" + selectedComboProduct.getDocumentPath());
                        System.out.println("selComboProduct_getDocumentUrl:" + selectedComboProduct.getDocumentUrl());
                        System.out.println("selComboProduct_getProductNames:" + selectedComboProduct.getProductNames());
                        System.out.println("selComboProduct_isPhysicalProduct:" + selectedComboProduct.isPhysicalProduct());
                        System.out.println("selComboProduct_isAddressRequire:" + selectedComboProduct.isAddressRequire());
                        System.out.println("selComboProduct_getIcon:" + selectedComboProduct.getIcon());
                        System.out.println("selComboProduct_getTransactionStatus:" + selectedComboProduct.getTransactionStatus());
                        System.out.println("selComboProduct_getDescription:" + selectedComboProduct.getDescription());

                    }
                } else {
                    if (bundle.containsKey("Product")) {

                        // Single product case: its address flag is copied the same way.
                        selectedProduct = bundle.getParcelable("Product");

                        isAddressRequired = selectedProduct.getIs_address_require();

                        System.out.println("***********selProduct******************");

                        System.out.println("selComboProduct_getDescription:" + selectedProduct.getProduct_id());
                        System.out.println("selComboProduct_getComboId:" + selectedProduct.getIcon());
                        System.out.println("selComboProduct_getComboName:" + selectedProduct.getProduct_name());
                        System.out.println("selComboProduct_getCoins:" + selectedProduct.getCoins());
                        System.out.println("selComboProduct_getAmount:" + selectedProduct.getAmount());
                        System.out.println("selComboProduct_getProduct_ids:" + selectedProduct.getDescription());
                        System.out.println("selComboProduct_getDocumentId:" + selectedProduct.getIs_physical_product());
                        System.out.println("selComboProduct_getDocumentPath:" + selectedProduct.getProduct_type());

                        System.out.println("selComboProduct_getDocumentUrl:" + selectedProduct.getUrl());
                        System.out.println("selComboProduct_getProductNames:" + selectedProduct.getDocument_id());
                        System.out.println("selComboProduct_isPhysicalProduct:" + selectedProduct.getDocument_url());
                        System.out.println("selComboProduct_isAddressRequire:" + selectedProduct.getIs_address_require());
                        System.out.println("selComboProduct_getIcon:" + selectedProduct.getTransactionStatus());
                        System.out.println("selComboProduct_getDescription:" + selectedProduct.getDescription());
                    }
                }
            }
        }

        // Views are looked up after the arguments have been read, so the rendering below can use
        // both.
        serviceIcon = view.findViewById(R.id.imgServiceIcon);

        productText = view.findViewById(R.id.tvProduct);

        serviceText = view.findViewById(R.id.tvService);

        descriptionText = view.findViewById(R.id.tvDescription);

        amountText = view.findViewById(R.id.tvAmount);

        coinsText = view.findViewById(R.id.tvCoins);

        transactionLayout = view.findViewById(R.id.llTransaction);

        amountLayout = view.findViewById(R.id.llAmount);
        coinsLayout = view.findViewById(R.id.llCoins);
        amountFrame = view.findViewById(R.id.flAmount);
        coinsFrame = view.findViewById(R.id.flCoins);

        buyAmountButton = view.findViewById(R.id.btnBuyAmount);
        buyCoinButton = view.findViewById(R.id.btnBuyCoin);

        amountProgress = view.findViewById(R.id.pbAmountProgress);
        coinProgress = view.findViewById(R.id.pbCoinProgress);

        // Render the chosen item. Text fields are set only when the value is non-null, so the
        // layout's default text stays otherwise.
        if (isCombo) {

            if (selectedComboProduct.getComboName() != null) {

                productText.setText(selectedComboProduct.getComboName());
            }

            if (selectedComboProduct.getProductNames() != null) {

                serviceText.setText(selectedComboProduct.getProductNames());
            }

            if (selectedComboProduct.getDescription() != null) {

                descriptionText.setText(selectedComboProduct.getDescription());
            }

            // "#" prints the amount with no fraction digits, so an amount of 249 shows as "249"
            // followed by the space_Amount text. Coins are joined to their suffix as they are.
            DecimalFormat format = new DecimalFormat("#");

            // A price counts as available only when it is above zero.
            boolean isAmountAvailable = selectedComboProduct.getAmount() > 0;
            boolean isCoinsAvailable = selectedComboProduct.getCoins() > 0;

            // Four cases: with only the amount above zero, just the amount pair shows; with only
            // coins, just the coins pair shows; with both above zero or both zero, both pairs
            // show. For example, amount 0 and coins 50 hides the amount row and shows "50" plus
            // the space_Coins text.
            if (!isAmountAvailable && !isCoinsAvailable) {

                amountLayout.setVisibility(View.VISIBLE);
                amountFrame.setVisibility(View.VISIBLE);

                coinsLayout.setVisibility(View.VISIBLE);
                coinsFrame.setVisibility(View.VISIBLE);

                amountText.setText("" + format.format(selectedComboProduct.getAmount()) + context.getResources().getString(R.string.space_Amount));
                coinsText.setText("" + selectedComboProduct.getCoins() + context.getResources().getString(R.string.space_Coins));

            } else if (isAmountAvailable && !isCoinsAvailable) {

                amountLayout.setVisibility(View.VISIBLE);
                amountFrame.setVisibility(View.VISIBLE);

                amountText.setText("" + format.format(selectedComboProduct.getAmount()) + context.getResources().getString(R.string.space_Amount));

                coinsLayout.setVisibility(View.GONE);
                coinsFrame.setVisibility(View.GONE);

            } else if (!isAmountAvailable && isCoinsAvailable) {

                coinsLayout.setVisibility(View.VISIBLE);
                coinsFrame.setVisibility(View.VISIBLE);

                coinsText.setText("" + selectedComboProduct.getCoins() + context.getResources().getString(R.string.space_Coins));

                amountLayout.setVisibility(View.GONE);
                amountFrame.setVisibility(View.GONE);

            } else if (isAmountAvailable && isCoinsAvailable) {

                amountLayout.setVisibility(View.VISIBLE);
                amountFrame.setVisibility(View.VISIBLE);

                coinsLayout.setVisibility(View.VISIBLE);
                coinsFrame.setVisibility(View.VISIBLE);

                amountText.setText("" + format.format(selectedComboProduct.getAmount()) + context.getResources().getString(R.string.space_Amount));
                coinsText.setText("" + selectedComboProduct.getCoins() + context.getResources().getString(R.string.space_Coins));
            }

            // Spaces in the URL become %20 before loading, so "my icon.png" turns into
            // "my%20icon.png". The Glide request listener is given this fragment.
            if (selectedComboProduct.getDocumentUrl() != null) {
                Glide.with(context)
                        .load(selectedComboProduct.getDocumentUrl().replaceAll(" ", "%20"))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .listener(new ProductIconRequestListener(this))
                        .into(serviceIcon);
            }


            // The status must be numeric text. "1" hides the buy controls, and any other number or
            // a null status shows them.
            if (selectedComboProduct.getTransactionStatus() != null) {

                if (Integer.parseInt (selectedComboProduct.getTransactionStatus()) == 1) {

                    transactionLayout.setVisibility(View.GONE);

                } else {

                    transactionLayout.setVisibility(View.VISIBLE);
                }
            } else {

                transactionLayout.setVisibility(View.VISIBLE);
            }

            // Runs after the status check and sets transactionLayout again, so isAlreadyPurchased
            // alone decides the visibility that remains.
            if (isAlreadyPurchased) {

                transactionLayout.setVisibility(View.GONE);
            } else {

                transactionLayout.setVisibility(View.VISIBLE);
            }
        } else {

            // Same rendering for a single product, using the product type as the second line and
            // purchase_status in place of the combo's transaction status.
            if(selectedProduct.getProduct_name() != null){

                productText.setText(selectedProduct.getProduct_name());
            }

            if (selectedProduct.getProduct_type() != null) {

                serviceText.setText(selectedProduct.getProduct_type());
            }

            if (selectedProduct.getDescription() != null) {

                descriptionText.setText(selectedProduct.getDescription());
            }

            DecimalFormat format = new DecimalFormat("#");

            // Same rule as for combos: each price must be above zero to count.
            boolean isAmountAvailable = selectedProduct.getAmount() > 0;
            boolean isCoinsAvailable = selectedProduct.getCoins() > 0;

            if (!isAmountAvailable && !isCoinsAvailable) {

                amountLayout.setVisibility(View.VISIBLE);
                amountFrame.setVisibility(View.VISIBLE);

                coinsLayout.setVisibility(View.VISIBLE);
                coinsFrame.setVisibility(View.VISIBLE);

                amountText.setText("" + format.format(selectedProduct.getAmount()) + context.getResources().getString(R.string.space_Amount));
                coinsText.setText("" + selectedProduct.getCoins() + context.getResources().getString(R.string.space_Coins));

            } else if (isAmountAvailable && !isCoinsAvailable) {

                amountLayout.setVisibility(View.VISIBLE);
                amountFrame.setVisibility(View.VISIBLE);

                amountText.setText("" + format.format(selectedProduct.getAmount()) + context.getResources().getString(R.string.space_Amount));

                coinsLayout.setVisibility(View.GONE);
                coinsFrame.setVisibility(View.GONE);

            } else if (!isAmountAvailable && isCoinsAvailable) {

                coinsLayout.setVisibility(View.VISIBLE);
                coinsFrame.setVisibility(View.VISIBLE);

                coinsText.setText("" + selectedProduct.getCoins() + context.getResources().getString(R.string.space_Coins));

                amountLayout.setVisibility(View.GONE);
                amountFrame.setVisibility(View.GONE);

            } else if (isAmountAvailable && isCoinsAvailable) {

                amountLayout.setVisibility(View.VISIBLE);
                amountFrame.setVisibility(View.VISIBLE);

                coinsLayout.setVisibility(View.VISIBLE);
                coinsFrame.setVisibility(View.VISIBLE);

                amountText.setText("" + format.format(selectedProduct.getAmount()) + context.getResources().getString(R.string.space_Amount));
                coinsText.setText("" + selectedProduct.getCoins() + context.getResources().getString(R.string.space_Coins));
            }

            // The single product's URL is handed to Glide as stored.
            if (selectedProduct.getDocument_url() != null) {
                Glide.with(context)
                        .load(selectedProduct.getDocument_url())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .listener(new ProductIconRequestListener(this))
                        .into(serviceIcon);
            }


            // Numeric text is expected here too; "1" hides the buy controls.
            if (selectedProduct.getPurchase_status() != null) {

                if (Integer.parseInt (selectedProduct.getPurchase_status()) == 1) {

                    transactionLayout.setVisibility(View.GONE);

                } else {

                    transactionLayout.setVisibility(View.VISIBLE);
                }
            } else {

                transactionLayout.setVisibility(View.VISIBLE);
            }

            // As in the combo branch, this final check overrides the status result.
            if (isAlreadyPurchased) {

                transactionLayout.setVisibility(View.GONE);
            } else {

                transactionLayout.setVisibility(View.VISIBLE);
            }
        }
        /* ---------------------- Buy Amount Click ---------------------- */
        buyAmountButton.setOnClickListener(new DebouncedClickListener(new BuyAmountClickAction(this)));

        /* ---------------------- Buy Coin Click ---------------------- */
        buyCoinButton.setOnClickListener(new DebouncedClickListener(new BuyCoinClickAction(this)));

        // Both buy buttons, wired just above, wrap their actions in DebouncedClickListener and
        // hand them this fragment, so those actions read the fields filled in here.
        return view;
    }

    /* ---------------------- Call Back ---------------------- */
    @Override
    public void onDismiss(DialogInterface dialog) {

        // super.onDismiss runs first, then the callback. This also happens when the Okay button in
        // showTransactionStatus dismisses the fragment.
        super.onDismiss(dialog);

        Log.e(tag, "onDismiss: " + "ServiceDetailsFragment");

        if (callback != null) {

            Log.e(tag, "onDismiss: " + "Callback");
            callback.onCallback();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        //safety check
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, so the window is resized
        // only when there is one.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Match-parent in both directions makes the window fill the screen. The slide style
            // sets the show and hide animations.
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }


    /**
     * Sends an authenticated request for the service list, with the result going to
     * ServiceListResponse, which goes on to the purchase paid that way. Exceptions while building the request are printed and dropped, so the
     * caller gets no signal.
     */
    public static void fetchServiceList(ServiceDetailsFragment fragment, boolean payWithCoins) {
        try {
            // A SessionManager is built on the fragment's context before the static getToken call,
            // and the instance itself is not kept.
            new SessionManager(fragment.context);

            HashMap<String, String> mHeader = new HashMap<>();
            // Bearer token header. The params map and the body stay empty for this call.
            mHeader.put("Authorization", "Bearer " + SessionManager.getToken());

            HashMap<String, String> mParam = new HashMap<>();
            String mURL = ApiUrls.SERVICE_LIST;

            Log.e(fragment.tag, "mURL: " + mURL);

            String mRequestBody = "";

            // ServiceListResponse receives the fragment and the payment choice, so it can carry
            // them forward when the reply arrives.
            ApiClient.sendRequest(fragment.context, mURL, 0,
                    mRequestBody, mParam, mHeader, new ServiceListResponse(fragment, payWithCoins));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable address and pincode dialog. Its button, progress bar and dialog are
     * stored on the fragment so the purchase callbacks can reset and dismiss it later.
     */
    public static void showAddressDialog(ServiceDetailsFragment fragment, boolean payWithCoins) {

        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(fragment.context);

        // Inflated with a null parent because the AlertDialog supplies the window.
        View dialogView = layoutInflaterAndroid.inflate(R.layout.physical_device_delivery_address, null);

        TextInputLayout tilAddress = dialogView.findViewById(R.id.tilAddress);
        TextInputLayout tilPincode = dialogView.findViewById(R.id.tilPincode);

        EditText etAddress = dialogView.findViewById(R.id.etAddress);
        EditText etPincode = dialogView.findViewById(R.id.etPincode);

        fragment.buyNowButton = dialogView.findViewById(R.id.btnBuyNow);

        fragment.addressProgress = dialogView.findViewById(R.id.pbProgress);

        // Pre-filled from the static fields, so any earlier value shows again.
        etAddress.setText(savedAddress);
        etPincode.setText(savedPincode);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragment.context);
        dialogBuilder.setView(dialogView);
        // Not cancelable, so back or an outside touch won't close it; in the code here it is
        // dismissed by the purchase callbacks.
        dialogBuilder.setCancelable(false);

        fragment.addressDialog = dialogBuilder.create();

        // A transparent window background lets the layout's own shape show.
        fragment.addressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        fragment.addressDialog.show();


        // PincodeSubmitClick gets both fields, their input layouts and the payment choice.
        fragment.buyNowButton.setOnClickListener(new PincodeSubmitClick(fragment, etAddress, etPincode, payWithCoins, tilPincode, tilAddress));
    }

    /* ---------------------- Fetch Account Info ---------------------- */
    public static void fetchAccountInfo(ServiceDetailsFragment fragment) {

        // Same authenticated request pattern as fetchServiceList, with BusinessInfoCallback taking
        // the reply. Exceptions while building it are printed and dropped. It is called after a
        // successful purchase.
        try {

            HashMap<String, String> mHeader = new HashMap<>();

            new SessionManager(fragment.context);

            mHeader.put("Authorization", "Bearer " + SessionManager.getToken());

            HashMap<String, String> mParam = new HashMap<>();

            String mURL = ApiUrls.ACCOUNT_INFO;

            String mRequestBody = "";

            ApiClient.sendRequest(fragment.context, mURL, 0,
                    mRequestBody, mParam, mHeader, new BusinessInfoCallback(fragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* ---------------------- Submit Purchase ---------------------- */
    public final void submitPurchase(boolean payWithCoins) {

        // Any exception while building or sending the request is printed, and the UI gets no reset
        // from this outer catch.
        try {
            new SessionManager(context);

            HashMap<String, String> mHeader = new HashMap<>();
            mHeader.put("Authorization", "Bearer " + SessionManager.getToken());

            HashMap<String, String> mParam = new HashMap<>();

            String mURL = ApiUrls.PURCHASE_PRODUCT;

            String mRequestBody = "";

            // The body is built from the item chosen by isCombo: its id, coins, amount and address
            // flag, the payment choice, the static savedAddress and the literal "app".
            if (isCombo) {

                mRequestBody = NetworkUtils.buildPurchaseRequest(selectedComboProduct.getComboId(), selectedComboProduct.getCoins(), selectedComboProduct.getAmount(), isCombo, payWithCoins, selectedComboProduct.isAddressRequire(), ServiceDetailsFragment.savedAddress, "app");

            } else {

                mRequestBody = NetworkUtils.buildPurchaseRequest(selectedProduct.getProduct_id(), selectedProduct.getCoins(), selectedProduct.getAmount(), isCombo, payWithCoins, selectedProduct.getIs_address_require(), ServiceDetailsFragment.savedAddress, "app");
            }

            Log.e(tag, "mURL: " + mURL);
            Log.e(tag, "mRequestBody: " + mRequestBody);

            // Both callbacks first undo the in-progress UI by hiding the progress bars and
            // restoring the button labels.
            ApiClient.sendRequest(context, mURL, 1,
                    mRequestBody, mParam, mHeader, new ResponseCallback() {
                        @Override
                        public void onError(String message) {

                            Log.e(tag, "onErrorResponse: " + message);

                            amountProgress.setVisibility(View.GONE);
                            coinProgress.setVisibility(View.GONE);

                            // addressProgress, buyNowButton and addressDialog exist only if
                            // showAddressDialog ran. Otherwise the access throws here and is
                            // caught, so the remaining resets still run.
                            try {

                                addressProgress.setVisibility(View.GONE);
                                buyNowButton.setText(context.getResources().getString(R.string.Buy_Now));
                                addressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            buyAmountButton.setText(context.getResources().getString(R.string.Amount));

                            buyCoinButton.setText(context.getResources().getString(R.string.Coins));

                            // An error dialog appears only when a message came back. A null
                            // message ends after the resets.
                            if (message != null) {

                                DialogUtils.showTransactionStatusDialog(context,
                                        context.getResources().getString(R.string.Error), message, 0);
                            }
                        }

                        @Override
                        public void onSuccess(String response) {

                            // The whole body is wrapped, so a failure while parsing or updating
                            // views is printed instead of propagating.
                            try {
                                Log.e("onSuccessResponse: ", response);

                                amountProgress.setVisibility(View.GONE);
                                coinProgress.setVisibility(View.GONE);

                                try {
                                    addressProgress.setVisibility(View.GONE);
                                    buyNowButton.setText(context.getResources().getString(R.string.Buy_Now));
                                    addressDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                buyAmountButton.setText(context.getResources().getString(R.string.Amount));
                                buyCoinButton.setText(context.getResources().getString(R.string.Coins));

                                // Success is decided from the response body, so a reply can reach
                                // onSuccess and still end in the error dialog.
                                boolean pyStatus = ResponseParser.isSuccess(response);

                                if (pyStatus) {

                                    // Account info is requested before the success dialog opens.
                                    // That dialog's Okay button then closes this fragment.
                                    fetchAccountInfo(ServiceDetailsFragment.this);

                                    showTransactionStatus(ServiceDetailsFragment.this, context, context.getResources().getString(R.string.Success),
                                            ResponseParser.getMessage(response), 1);
                                } else {

                                    String errorMessage = ResponseParser.getErrorMessage(response);
                                    // A failed body with no error message shows nothing beyond the
                                    // resets.
                                    if (errorMessage != null) {

                                        DialogUtils.showTransactionStatusDialog(context,
                                                context.getResources().getString(R.string.Error), errorMessage, 0);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* ---------------------- Transaction Status Dialog ---------------------- */
    public static void showTransactionStatus(ServiceDetailsFragment fragment, Context mContext, String statusMsg, String message, int type) {

        // The status dialog is inflated with mContext, while the Okay label is read through
        // fragment.context.
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(mContext);
        View dialogView = layoutInflaterAndroid.inflate(R.layout.transaction_status_dialog, null);

        TextView tvDialogTitle = dialogView.findViewById(R.id.tvDialogTitle);
        TextView tvDialogDesc = dialogView.findViewById(R.id.tvDialogDesc);

        ImageView imgStatusIcon = dialogView.findViewById(R.id.imgStatusIcon);
        Button btnOkay = dialogView.findViewById(R.id.btnHome);
        btnOkay.setText(fragment.context.getResources().getString(R.string.Okay));


        // type picks the icon: 0 is sad, 1 happy and 2 warning, and any other value keeps the
        // layout's default image. submitPurchase passes 1 on success.
        if (type == 0) {

            imgStatusIcon.setImageResource(R.drawable.ic_sad_face);
        } else if (type == 1) {

            imgStatusIcon.setImageResource(R.drawable.ic_happy_face);
        } else if (type == 2) {

            imgStatusIcon.setImageResource(R.drawable.ic_warning_face);
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);

        dialogBuilder.setView(dialogView);
        // Not cancelable, so the Okay button is the only way to close it.
        dialogBuilder.setCancelable(false);
        AlertDialog dialog = dialogBuilder.create();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The texts are set after show(), and because the views belong to the shown layout, the
        // dialog still updates.
        dialog.show();
        tvDialogTitle.setText(statusMsg);
        tvDialogDesc.setText(message);


        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissing the fragment as well runs onDismiss, and with it the callback.
                dialog.dismiss();

                fragment.dismiss();
            }
        });
    }

    /**
     * Non-cancelable alert with a title and the kyc_required_msg text. OK goes to KycDialogOkClick
     * with this fragment, the context and the dialog, while the cancel icon only closes the
     * dialog.
     */
    public void showKycNotDoneDialog(Context mContext) {

        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(mContext);
        View dialogView = layoutInflaterAndroid.inflate(R.layout.kyc_not_done_dialog, null);

        MaterialTextView tvDialogTitle = (MaterialTextView) dialogView.findViewById(R.id.tvKycNotDoneDialogTitle);
        MaterialTextView tvDialogTitle2 = (MaterialTextView) dialogView.findViewById(R.id.tvKycNotDoneDialogTitle2);

        Button btnOkay = (Button) dialogView.findViewById(R.id.btnKycNotDoneDialogOk);
        AppCompatImageView imgCancel = (AppCompatImageView) dialogView.findViewById(R.id.ivKycNotDoneDialogCancel);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        AlertDialog dialog = dialogBuilder.create();

        // A transparent background, as in the other dialogs here, lets the layout's shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        tvDialogTitle.setText(mContext.getText(R.string.Alert));

        tvDialogTitle2.setText(mContext.getText(R.string.kyc_required_msg));

        btnOkay.setOnClickListener(new KycDialogOkClick(this, mContext, dialog));

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the alert and leaves this fragment open.
                dialog.dismiss();
            }
        });
    }

}
