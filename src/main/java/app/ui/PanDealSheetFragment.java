/*
 * Shows a list of deal report items passed in through the fragment arguments under the key "pan".
 * onCreate only captures the context. onCreateView inflates the layout and sets up the
 * RecyclerView with a LinearLayoutManager. It then shows either the list through a PanDealAdapter
 * or the empty-state text.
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

import app.adapter.PanDealAdapter;
import app.model.UserDealResponse.WalletReportData.WalletReport.ReportItem;
import core.util.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class PanDealSheetFragment extends Fragment {
    public Context context;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public PanDealAdapter adapter;
    /**
     * Starts empty, but is replaced by whatever the arguments hold, which may be null.
     */
    public ArrayList<ReportItem> deals=new ArrayList<>();
    public LinearLayoutManager layoutManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pan_deal_sheet, container, false);
        Bundle bundle = getArguments();
        recyclerView=view.findViewById(R.id.rvDealsheet);
        emptyView=view.findViewById(R.id.tvEmpty);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        AppUtils.setupRecyclerView(recyclerView);
        // With no arguments, neither view's visibility is changed and no adapter is set, so the
        // layout's defaults stay.
        if(bundle!=null){
            deals= bundle.getParcelableArrayList("pan");
            // An empty list shows the empty text yet still gets an adapter below; a null list gets
            // none.
            if(deals!=null&&deals.size()>0){
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            if(deals!=null){
                adapter=new PanDealAdapter(context,deals);
                recyclerView.setAdapter(adapter);
            }
        }

        return view;
    }


}
