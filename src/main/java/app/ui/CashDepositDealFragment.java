/*
 * Shows a list of cash deposit deal-sheet items passed in through the fragment arguments under the
 * key "cash_deposit". onCreate stores the context, and onCreateView then inflates the layout and
 * sets up a vertical linear RecyclerView. It reads the list, switches between the list and an
 * empty-state text, and attaches a CashDepositDealSheetAdapter.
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

import app.adapter.CashDepositDealSheetAdapter;
import app.model.UserDealResponse;

import common.util.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class CashDepositDealFragment extends Fragment {
    public Context context;
    public CashDepositDealSheetAdapter adapter;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    /**
     * Starts as an empty list, but onCreateView replaces it with whatever the arguments hold,
     * which may be null.
     */
    public ArrayList<UserDealResponse.WalletReportData.WalletReport.DealSheetItem> documentDeals = new ArrayList<>();
    public TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for onCreateView, which builds the layout manager and the adapter with it.
        context = getContext();
        getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_cash_deposit_deal_sheet, container, false);

        Bundle b = getArguments();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvDealsheet);
        emptyView = (TextView) rootView.findViewById(R.id.tvEmpty);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        AppUtils.configureRecyclerView(recyclerView);
        // With no arguments at all, the visibilities from the layout are left as they are and no
        // adapter is set.
        if (b != null) {
            documentDeals = b.getParcelableArrayList("cash_deposit");

            // A null or empty list shows the empty text instead; for example, zero items hides
            // rvDealsheet and shows tvEmpty.
            if (documentDeals != null && documentDeals.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            // An empty but non-null list still gets an adapter; only a null list leaves the
            // RecyclerView without one.
            if (documentDeals != null) {
                adapter = new CashDepositDealSheetAdapter(context, documentDeals);
                recyclerView.setAdapter(adapter);
            }
        }


        return rootView;
    }

}
