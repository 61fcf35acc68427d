/*
 * Shows the credit card deals handed over in the fragment's arguments under the "credit" key, or
 * an empty-state text when there are none. onCreate keeps the context, and onCreateView inflates
 * the layout, gives the RecyclerView a vertical LinearLayoutManager, then reads the list and sets
 * which of the two views is visible before attaching the adapter.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CreditCardDealAdapter;
import app.common.CommonUtils;
import app.model.UserDealResponse;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class CreditCardDealFragment extends Fragment {
    public Context context;
    public CreditCardDealAdapter adapter;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public LinearLayoutManager layoutManager;
    /**
     * Starts as an empty list but is replaced by whatever the arguments hold, which can be null.
     */
    public ArrayList<UserDealResponse.WalletReportData.WalletReport.CreditDeal> deals = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept here so it is already set when onCreateView builds the layout manager and the
        // adapter with it.
        context = getContext();
        getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_credit_card_deal_sheet, container, false);

        Bundle args = getArguments();

        recyclerView = view.findViewById(R.id.rvDealsheet);
        emptyView = view.findViewById(R.id.tvEmpty);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        CommonUtils.setupRecyclerView(recyclerView);

        // With no arguments at all, neither view's visibility is touched and no adapter is
        // attached, so the layout's own defaults stay on screen.
        if (args != null) {
            // getParcelableArrayList returns null when the key is absent, and that null overwrites
            // the initial empty list.
            deals = args.getParcelableArrayList("credit");
            if (deals != null && deals.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            // A non-null but empty list still gets an adapter even though the list view is hidden.
            // Only a null list skips the adapter.
            if (deals != null) {
                adapter = new CreditCardDealAdapter(context, deals);
                recyclerView.setAdapter(adapter);
            }
        }

        return view;
    }
}
