/*
 * Shows complaint types as a list in a bottom sheet. The list comes from the "complaint_type_list"
 * serializable argument and is copied into complaintTypes when the view is built. Each entry's
 * name is logged, and the list is bound to a ComplaintTypeAdapter. Item clicks go to a
 * RaiseComplaintTypeClickListener that receives this sheet. Dismissing the sheet empties
 * complaintTypes, so it stays empty until the view is built again.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.adapter.ComplaintTypeAdapter;
import app.main.core.model.ComplaintType2;
import app.util.ItemClickSupport;
import common.util.AppUtils;

public class ComplaintTypeSheet extends BottomSheetDialogFragment {

    public static final String TAG = ComplaintTypeSheet.class.getSimpleName();
    public Context context;
    public RecyclerView list;
    public ArrayList<ComplaintType2> complaintTypes = new ArrayList<>();
    public ComplaintTypeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        // Stored here for onCreateView, which builds the adapter and the layout manager with it.
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_complaint_type, container, false);

        if (getArguments() != null) {
            // Existing entries are cleared first so that a rebuilt view does not repeat the
            // argument's items; without arguments the list keeps what it already holds.
            complaintTypes.clear();
            complaintTypes.addAll((ArrayList) getArguments().getSerializable("complaint_type_list"));
        }
        for (int i = 0; i < complaintTypes.size(); ) {
            ComplaintType2 item = complaintTypes.get(i);
            // logs the entry and returns the next index
            i = AppUtils.logAndAdvance(AppUtils.newIndexBuilder("complaintTypeList : ", i, " : "), item.name, TAG, i, 1);
        }

        // Set layout manager to position the items
        adapter = new ComplaintTypeAdapter(context, complaintTypes);
        list = view.findViewById(R.id.rv_bottom_sheet_complaint_type);
        list.setLayoutManager(new LinearLayoutManager(context));
        AppUtils.setupRecyclerView(list);
        list.setAdapter(adapter);

        // The listener gets this sheet, and through it can reach complaintTypes and the adapter.
        ItemClickSupport.attach(list).onItemClickListener = new RaiseComplaintTypeClickListener(this);
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing here means a sheet shown again without arguments starts from an empty list.
        complaintTypes.clear();
    }

}
