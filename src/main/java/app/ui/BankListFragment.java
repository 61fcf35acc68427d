/*
 * A bottom sheet that lists wallet accounts and lets the user filter them and pick one. onAttach
 * stores the context that showError and the adapter later use. onViewCreated binds the views,
 * builds the list over the transactions field, and shows only the shimmer placeholder. It then
 * posts ResendOtpRunnable 150 ms later. The search field and list get helper listeners, each built
 * with this fragment. The ScreenHost methods onSearch and onListItemClick feed the search text to
 * the adapter's filter and pass a tapped account to the presenter.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WalletAccountAdapter;
import app.common.CommonUtils;
import app.model.WalletAccount;
import app.listener.WalletPresenter;
import app.util.ItemClickSupport;

import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class BankListFragment extends BottomSheetDialogFragment implements ScreenHost {

    public static final String TAG = BankListFragment.class.getSimpleName();

    /**
     * Set only by the constructor. onListItemClick hands it the account the user picks.
     */
    public WalletPresenter presenter;

    /**
     * Starts empty and is the list WalletAccountAdapter is built on in onViewCreated.
     */
    public ArrayList<WalletAccount> transactions = new ArrayList<>();

    public WalletAccountAdapter adapter;

    public LinearLayoutManager layoutManager;

    /**
     * Set in onAttach. showError and the adapter both depend on it, so neither may be used before
     * the fragment is attached.
     */
    public Context context;

    public MaterialTextView errorTitle;

    public MaterialTextView errorSubTitle;

    public ImageView errorImage;

    public ShimmerFrameLayout shimmer;

    public LinearLayout errorLayout;

    public BankListFragment(WalletPresenter presenter) {

        this.presenter = presenter;

    }

    public RecyclerView recyclerView;

    /**
     * Fills the image and both texts but never changes errorLayout's visibility, so a caller must
     * make errorLayout visible for the error to be seen.
     */
    public final void showError(Drawable error, String title, String subTitle) {

        Glide.with(context).load(error).into(errorImage);

        errorTitle.setText(title);

        errorSubTitle.setText(subTitle);

    }
    public EditText searchField;

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        this.context = context;

        getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_wallet_bank_account_bottom_sheet, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The three error views are looked up inside errorLayout rather than the root, so ll_error
        // must contain imgError and both labels.
        errorLayout = view.findViewById(R.id.ll_error);

        errorImage = errorLayout.findViewById(R.id.imgError);

        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);

        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmer = view.findViewById(R.id.aeps_shimmer_transactions);

        shimmer.startShimmer();

        // The watcher, touch and editor-action listeners below each get this fragment, so they can
        // reach its fields and ScreenHost methods.
        searchField = view.findViewById( R.id.aeps_transaction_search_view);

        searchField.setTextIsSelectable( false);
        searchField.addTextChangedListener( new ClearableFieldWatcher( this));
        searchField.setOnTouchListener( new TransactionSearchTouchListener( this));
        searchField.setOnEditorActionListener( new TransactionSearchActionListener( this));

        recyclerView = view.findViewById(R.id.rvHistory);

        // Tells the RecyclerView that adapter changes don't alter its own size, which saves a
        // layout pass when rows change.
        recyclerView.setHasFixedSize(true);

        layoutManager =
                CommonUtils.setupLayoutManager(recyclerView, 20, 1, false);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter is created before the list is hidden, so rows added while the shimmer runs
        // are ready when the list is shown.
        adapter = new WalletAccountAdapter(context, transactions);

        recyclerView.setAdapter(adapter);

        // Loading state: the error panel and list stay hidden and only the shimmer shows until the
        // posted fetch changes them.
        errorLayout.setVisibility(View.GONE);

        recyclerView.setVisibility(View.GONE);

        shimmer.setVisibility(View.VISIBLE);

        errorLayout.setVisibility(View.GONE);

        recyclerView.setVisibility(View.GONE);

        shimmer.setVisibility(View.VISIBLE);

        Runnable fetchTransactionRunnable = new ResendOtpRunnable( this);

        // The fetch runnable is posted through the object that startShimmer returns, so it runs
        // 150 ms after the shimmer starts rather than at once.
        CommonUtils.startShimmer( shimmer).postDelayed( fetchTransactionRunnable, 150);

        recyclerView.addOnScrollListener(new HistoryScrollListener(this));

        // Row taps go through ItemClickSupport to HistoryItemClickListener.
        ItemClickSupport.attach(recyclerView).onItemClickListener = new HistoryItemClickListener(this);
    }

    /** The search text narrows the accounts shown. */
    @Override
    public void onSearch(String query) {
        adapter.getFilter().filter(query);
    }

    /** The account tapped goes to the screen that opened the sheet, and the sheet closes. */
    @Override
    public void onListItemClick(RecyclerView list, int position, View view) {
        // The position is read from filteredItems, not transactions, so after a search it points
        // at the row the user actually sees.
        presenter.onAccountSelected(adapter.filteredItems.get(position));
        // Dismiss runs after the presenter has the account, so the sheet closes only once the
        // choice has been handed over.
        dismiss();
    }
}
