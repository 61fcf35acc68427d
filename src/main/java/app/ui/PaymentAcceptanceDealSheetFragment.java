/*
 * Lists the PaymentAcceptance entries passed in its arguments under the key payment_acceptance in
 * a vertical RecyclerView. With no entries, the list is hidden and an empty-state text is shown
 * instead. Without arguments, neither view's visibility is changed and no adapter is set.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PaymentAcceptanceAdapter;
import app.model.UserDealResponse.WalletReportData.WalletReport.PaymentAcceptance;

import common.util.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class PaymentAcceptanceDealSheetFragment extends Fragment {

    public Context context;

    public ArrayList<PaymentAcceptance> items = new ArrayList<>();

    public LinearLayoutManager layoutManager;
    public PaymentAcceptanceAdapter adapter;

    public RecyclerView recyclerView;
    public TextView emptyView;

    public PaymentAcceptanceDealSheetFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is captured in onCreate, before onCreateView uses it for the layout manager and
        // the adapter.
        context = getContext();
        getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_acceptance_deal_sheet, container, false);
        Bundle bundle = getArguments();

        recyclerView = view.findViewById(R.id.rvDealsheet);
        emptyView = view.findViewById(R.id.tvEmpty);

        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        AppUtils.configureRecycler(recyclerView);

        if (bundle != null) {
            // This replaces the initial empty list, and getParcelableArrayList gives null when the
            // key is absent, which is why both checks below test for null.
            items = bundle.getParcelableArrayList("payment_acceptance");
            if (items != null && items.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            // An empty but non-null list still gets an adapter, so the hidden RecyclerView is set
            // up even while the empty text is shown.
            if (items != null) {
                adapter = new PaymentAcceptanceAdapter(context, items);
                recyclerView.setAdapter(adapter);
            }
        }

        return view;
    }

}
