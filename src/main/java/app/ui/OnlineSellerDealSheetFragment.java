/*
 * Lists the deal-sheet items passed in the fragment arguments under the key "os". onCreateView
 * sets up the RecyclerView with a vertical LinearLayoutManager and AppUtils.configureRecycler,
 * then reads the list. A non-empty list shows the RecyclerView and hides the empty-state text; a
 * null or empty list does the reverse. An adapter is attached whenever the list is non-null, so an
 * empty list still gets one. With no arguments, neither view's visibility is changed and no
 * adapter is set.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OnlineSellerDealSheetAdapter;
import app.helper.AppUtils;
import app.model.UserDealResponse.WalletReportData.WalletReport.DealSheetItem;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class OnlineSellerDealSheetFragment extends Fragment {
    /**
     * Starts empty, but is replaced by the list from the arguments, which may be null.
     */
    public ArrayList<DealSheetItem> dealSheets = new ArrayList<>();
    public OnlineSellerDealSheetAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public TextView emptyView;
    public Context context;

    public OnlineSellerDealSheetFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken here so the layout manager and adapter built in onCreateView have a context.
        context = getContext();
        getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root= inflater.inflate(R.layout.fragment_online_seller_deal_sheet, container, false);
        Bundle bundle=getArguments();
        recyclerView = root.findViewById(R.id.rvDealsheet);
        emptyView = root.findViewById(R.id.tvEmpty);

        recyclerView.setHasFixedSize(true);
        // use a linear layout manager
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        AppUtils.configureRecycler(recyclerView);
        if (bundle != null) {
            dealSheets = bundle.getParcelableArrayList("os");
            // A null list and a zero-size list are treated alike and show the empty text.
            if (dealSheets != null && dealSheets.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            if (dealSheets != null) {
                adapter = new OnlineSellerDealSheetAdapter( context,dealSheets);
                recyclerView.setAdapter(adapter);
            }
        }
        return root;
    }



}
