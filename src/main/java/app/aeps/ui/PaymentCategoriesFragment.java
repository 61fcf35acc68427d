/*
 * Lists the payment acceptance options and opens the screen for the chosen one. On view creation
 * it may jump straight to the link or QR screen according to PADashboardScreen.paymentType. It
 * then builds four fixed categories for CategoryAdapter, asks for the active channels through
 * ActiveChannelsCallback and installs a static Handler. Message 0 sent to that Handler reads the
 * adapter's current selection and passes its id to showStep, or shows a snackbar when nothing is
 * selected. showStep maps each id to a screen, and id 2 first fetches user details.
 */
package app.aeps.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.transactions.adapter.CategoryAdapter;
import app.aeps.payment.acceptance.model.ChannelItem;
import app.aeps.payment.acceptance.model.ChannelOption;
import app.aeps.payment.acceptance.model.PaymentCategory;
import app.util.ApiClient;
import app.util.AuthSession;

import com.google.android.material.snackbar.Snackbar;

import in.lorvitor.app.paymentacceptance.R;
import in.lorvitor.app.paymentacceptance.activity.PADashboardScreen;

import java.util.ArrayList;
import java.util.HashMap;

public class PaymentCategoriesFragment extends BaseFragment {
    public static final String TAG = PaymentCategoriesFragment.class.getSimpleName();
    public ConstraintLayout rootLayout;
    public Button nextButton;
    public Context context;

    public RecyclerView categoriesList;
    public PaymentCategory selectedCategory;
    public CategoryAdapter categoryAdapter;
    public ArrayList<ChannelItem> items = new ArrayList<>();
    public ArrayList<ChannelOption> channelOptions = new ArrayList<>();
    /**
     * Static, and replaced on every onViewCreated, so it points at the fragment whose view was
     * created last, and is cleared when that view is destroyed.
     */
    public static Handler mHandler;
    /**
     * Holds the handler this instance installed, so onDestroyView can clear the static field only
     * while no newer view has replaced it.
     */
    private Handler viewHandler;

    /**
     * Needs the fragment's rootLayout and context already set, which happens in onViewCreated and
     * onAttach.
     */
    public static void showSnackbar(PaymentCategoriesFragment fragment, String message) {
        Snackbar snackbar = Snackbar.make(fragment.rootLayout, message, Snackbar.LENGTH_LONG);
        snackbar.setAction(fragment.context.getResources().getString(R.string.ok), SnackbarOkListener.INSTANCE);
        snackbar.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is set here and then replaced by getActivity in onCreateView.
        this.context= context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pa_categories, container, false);

        context = getActivity();
        new AuthSession(context);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        rootLayout = view.findViewById(R.id.rootConstraintLayout);
        categoriesList = view.findViewById(R.id.rvTopupCategories);
        nextButton = view.findViewById(R.id.btnNext);
        ProgressBar mProgress = view.findViewById(R.id.pbProgress);

        // With a payment type of "link" or "qr", ignoring case, the matching screen opens at once.
        // For any other value the category list stays as the first screen.
        if (PADashboardScreen.paymentType.equalsIgnoreCase("link")) {
            showStep(1);
        } else if (PADashboardScreen.paymentType.equalsIgnoreCase("qr")) {
            showStep(3);
        }

        nextButton.setOnClickListener(new CategoryNextClickListener(this));

        // Category ids double as showStep numbers: 1 opens the payment link screen, 2 the UPI
        // request, 3 the QR code screen and 4 the QR sticker.
        ArrayList<PaymentCategory> categories = new ArrayList<>();
        PaymentCategory category = new PaymentCategory();
        category.id = 1;
        category.name = context.getResources().getString(R.string.Payment_Link);
        category.icon = R.drawable.ic_payment_link;
        categories.add(category);

        category = new PaymentCategory();
        category.id = 2;
        category.name = context.getResources().getString(R.string.UPI);
        category.icon = R.drawable.ic_payment_link;
        categories.add(category);

        category = new PaymentCategory();
        category.id = 3;
        category.name = context.getResources().getString(R.string.QR_Code);
        category.icon = R.drawable.ic_qr_code;
        categories.add(category);

        category = new PaymentCategory();
        category.id = 4;
        category.name = context.getResources().getString(R.string.QR_Sticker);
        category.icon = R.drawable.ic_qr_code;
        categories.add(category);

        categoryAdapter = new CategoryAdapter(context, categories);
        categoriesList.setAdapter(categoryAdapter);
        // This first selection is read again each time message 0 arrives, so later choices in the
        // list are still picked up.
        selectedCategory = categoryAdapter.getSelectedCategory();

        // encCred is read once here and goes out as the x-data-enc-cred header; the Source query
        // value is fixed to "app".
        new AuthSession(getActivity());
        String encCred = AuthSession.getEncCred();
        try {
            String mURL;
            new AuthSession(getActivity());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + AuthSession.getToken());
            headers.put("x-data-enc-cred", encCred);
            HashMap<String, String> mParams = new HashMap<>();
            mURL = "https://login.payhub.example/api/aeps/get-active-channels?Source=" + "app";

            Log.e(TAG, "mURL: " + mURL);
            ApiClient.request(getActivity(), mURL, 0, "",
                    mParams, headers, new ActiveChannelsCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Messages other than what 0 are ignored. Returning false lets the Handler's own
        // handleMessage run too, and for a plain Handler that does nothing.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 0) {
                    selectedCategory = categoryAdapter.getSelectedCategory();
                    if (selectedCategory != null) {
                        PaymentCategoriesFragment.this.showStep(selectedCategory.id);
                    } else {
                        PaymentCategoriesFragment.showSnackbar(PaymentCategoriesFragment.this, context.getResources().getString(R.string.Please_select_payment_option));
                    }
                }
                return false;
            }
        });
        viewHandler = mHandler;
    }

    @Override
    public void onDestroyView() {
        // removeCallbacksAndMessages(null) drops every pending message and callback, so a queued
        // message 0 cannot reach this fragment after its view is gone.
        if (viewHandler != null) {
            viewHandler.removeCallbacksAndMessages(null);
            // Another instance may have replaced mHandler in the meantime; clearing it then would
            // cut that instance off from its messages.
            if (mHandler == viewHandler) {
                mHandler = null;
            }
            viewHandler = null;
        }
        super.onDestroyView();
    }

    /**
     * Ids 1, 3 and 4 open their fragment at once. Id 2 only starts the user details request and
     * returns, and any other id does nothing. A navigation failure is printed and swallowed.
     */
    public final void showStep(int i) {
        Fragment newInstance;
        if (i == 1) {
            newInstance = new PaymentLinkCreateFragment();
        } else if (i == 2) {
            UpiQrFragment upiQrFragment = new UpiQrFragment();
            try {
                String mURL;
                HashMap<String, String> headers = new HashMap<>();
                // The AuthSession instance is handed to the callback together with the UPI
                // fragment it opens.
                AuthSession authSession = new AuthSession(context);
                headers.put("Authorization", "Bearer " + AuthSession.getToken());

                HashMap<String, String> mParams = new HashMap<>();
                mURL = "https://login.payhub.example/api/get-user-details/" + AuthSession.getUserId();

                Log.e(TAG, "mURL: " + mURL);
                ApiClient.request(context, mURL, 0, "",
                        mParams, headers, new UserDetailsCallback(this, upiQrFragment, authSession));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The user details callback opens the UPI QR screen itself
            newInstance = null;
        } else {
            newInstance = i == 3 ? new QrCodeFragment() : i == 4 ? new QrStickerFragment() : null;
        }
        if (newInstance != null) {
            try {
                fragmentNavigator.showFragment(newInstance);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
