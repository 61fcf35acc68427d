package in.lorvitor.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.razorpay.Razorpay;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.TopupCategoryAdapter;
import app.api.ApiUrls;
import app.model.Bank;
import app.model.Bank2;
import app.model.TopUpCategoryItem;
import app.ui.BaseFragment;
import app.ui.CardPaymentFragment;
import app.ui.TopUpCategoryCallback;
import app.ui.TopUpFragment;
import app.ui.TopUpKeyCallback;
import app.ui.UpiWalletFragment;
import app.ui.WalletNetBankingFragment;
import app.ui.WalletPaymentFragment;
import app.ui.WalletQrFragment;
import app.util.ApiClient;
import app.util.ResponseParser;
import app.util.SessionManager;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.WalletHostActivity;

/**
 * The ways to top up the wallet. The payment gateway's key comes first (TopUpKeyCallback keeps its answer in
 * responseCache slot 25, with the gateway's net-banking banks and wallets); then the categories are listed and a
 * tap opens the category's screen in place of the tabs.
 */
public class TopUpCategoriesFragment extends BaseFragment {
    public static final String TAG = TopUpCategoriesFragment.class.getSimpleName();
    public Context appContext;
    public WalletHostActivity fragmentNavigator;
    public final HashMap<Integer, String> responseCache = new HashMap<>();
    public Razorpay razorpay;
    public TopupCategoryAdapter adapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        appContext = context;
        fragmentNavigator = (WalletHostActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_topup_categories, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        SessionManager session = new SessionManager(appContext);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        ApiClient.request(appContext, app.config.ApiUrls.GATEWAY_KEY_URL, 0, "", new HashMap<>(), headers,
                new TopUpKeyCallback(this, session, view));
    }

    /** The gateway is ready: lists the top-up categories. */
    public void initPaymentGateway(View rootView) {
        ArrayList<TopUpCategoryItem> categories = new ArrayList<>();
        int[] names = {R.string.wallet_category_offline, R.string.wallet_category_net_banking, R.string.Debit_Card,
                R.string.Credit_Card, R.string.wallet_category_wallet, R.string.wallet_category_upi,
                R.string.wallet_category_qr, R.string.wallet_category_virtual_account};
        int[] icons = {R.drawable.ic_bank_account, R.drawable.ic_bank_account, R.drawable.ic_credit_card, R.drawable.ic_credit_card,
                R.drawable.ic_wallet_topup_service_icon, R.drawable.ic_sms_payment_service_icon, R.drawable.ic_qr_code_service_icon,
                R.drawable.ic_bank_account};
        for (int i = 0; i < names.length; i++) categories.add(new TopUpCategoryItem(getString(names[i]), icons[i]));
        adapter = new TopupCategoryAdapter(appContext, categories);
        adapter.selectedPosition = -1;
        RecyclerView list = rootView.findViewById(R.id.rvTopupCategories);
        list.setLayoutManager(new LinearLayoutManager(appContext));
        list.setAdapter(adapter);
    }

    /** Opens the screen of the category at position. */
    public void openCategory(int position) {
        Fragment screen;
        Bundle args = new Bundle();
        switch (position) {
            case 0:
                screen = new TopUpFragment();
                break;
            case 1:
                screen = new WalletNetBankingFragment();
                args.putParcelableArrayList("BankList", gatewayList("banks", Bank2.class));
                break;
            case 2:
            case 3:
                screen = new CardPaymentFragment();
                args.putBoolean("isDebit", position == 2);
                break;
            case 4:
                screen = new WalletPaymentFragment();
                args.putParcelableArrayList("WalletList", gatewayList("wallets", Bank.class));
                break;
            case 5:
                screen = new UpiWalletFragment();
                break;
            case 6:
                screen = new WalletQrFragment();
                break;
            default:
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + SessionManager.getToken());
                ApiClient.request(appContext, ApiUrls.VIRTUAL_ACCOUNT_STATUS, 0, "", new HashMap<>(), headers,
                        new TopUpCategoryCallback(this));
                return;
        }
        screen.setArguments(args);
        fragmentNavigator.replaceFragment(screen);
    }

    /** The gateway's list under name (banks, wallets) in the key answer. */
    private <T> ArrayList<T> gatewayList(String name, Class<T> type) {
        return ResponseParser.list(responseCache.get(25), name, type);
    }
}
