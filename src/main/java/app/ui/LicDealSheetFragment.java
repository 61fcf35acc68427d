/*
 * Shows a list of deal sheet items passed in through the fragment's arguments under the key "lic".
 * onCreate stores the context. onCreateView inflates the layout, sets up the RecyclerView with a
 * vertical linear layout, then reads the list and switches between the list and an empty-message
 * view.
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

import app.adapter.LicDealSheetAdapter;
import app.model.UserDealResponse;

import common.util.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class LicDealSheetFragment extends Fragment {

    /**
     * Set in onCreate, which runs before onCreateView. onCreateView uses it for both the layout
     * manager and the adapter.
     */
    public Context context;
    public LicDealSheetAdapter adapter;
    /**
     * Starts empty but is replaced in onCreateView by whatever the arguments hold, which may be
     * null.
     */
    public ArrayList<UserDealResponse.WalletReportData.WalletReport.DealSheetItem2> deals = new ArrayList<>();

    public RecyclerView recyclerView;
    public TextView emptyView;
    public LinearLayoutManager layoutManager;

    public LicDealSheetFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment.
        View v = inflater.inflate(R.layout.fragment_lic_deal_sheet, container, false);
        Bundle b = getArguments();

        recyclerView = v.findViewById(R.id.rvDealsheet);
        emptyView = v.findViewById(R.id.tvEmpty);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        AppUtils.setupRecyclerView(recyclerView);

        // Without arguments, neither view's visibility is changed from the layout and no adapter
        // is attached.
        if (b != null) {
            deals = b.getParcelableArrayList("lic");
            // For example, a list of 0 items hides the RecyclerView and shows the empty message,
            // the same as a null list.
            if (deals != null && deals.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            // A non-null empty list still gets an adapter. A null list leaves the RecyclerView
            // with none.
            if (deals != null) {
                adapter = new LicDealSheetAdapter(context, deals);
                recyclerView.setAdapter(adapter);
            }

        }
        return v;
    }
}
