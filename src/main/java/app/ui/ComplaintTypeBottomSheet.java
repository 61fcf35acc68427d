/*
 * Shows a list of complaint types in a bottom sheet and sends item taps to
 * ComplaintTypeClickListener. onCreateView refills the list from the complaint_type_list argument,
 * logs each entry and binds it to the adapter. It also retitles the sheet Select_Service when
 * isHelpCenter is true. onDismiss empties the list again, so one opening's items are not carried
 * into the next.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textview.MaterialTextView;

import app.adapter.HelpSupportComplaintTypeAdapter;
import app.common.AppUtils;
import app.main.core.model.ComplaintType2;
import app.util.ItemClickSupport;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class ComplaintTypeBottomSheet extends BottomSheetDialogFragment {
    public static final String TAG = ComplaintTypeBottomSheet.class.getSimpleName();
    public Context context;

    public RecyclerView recyclerView;
    public MaterialTextView titleText;
    public HelpSupportComplaintTypeAdapter adapter;
    public ArrayList<ComplaintType2> complaintTypes = new ArrayList<>();
    /**
     * Stays null unless arguments are present. The title check treats null as false, so
     * this sheet may be opened without arguments.
     */
    public Boolean isHelpCenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Apply the DialogStyle theme
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        // Taken in onCreate, which runs after attach, so it is set before onCreateView builds the
        // adapter and layout manager.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bottom_sheet_help_support_complaint_type, container, false);

        if (getArguments() != null) {
            complaintTypes.clear();
            // The cast is unchecked. If arguments exist without complaint_type_list, addAll gets
            // null and throws NullPointerException, so callers that pass arguments must include
            // the list.
            complaintTypes.addAll((ArrayList<ComplaintType2>) getArguments().getSerializable("complaint_type_list"));
            // getBoolean gives false when the key is missing.
            isHelpCenter = getArguments().getBoolean("isHelpCenter");
        }

        // Log each complaint type
        for (int i = 0; i < complaintTypes.size(); ) {
            i = AppUtils.logAndAdvance(AppUtils.buildLogMessage("complaintTypeList : ", i, " : "), complaintTypes.get(i).name, TAG, i, 1);
        }

        adapter = new HelpSupportComplaintTypeAdapter(context, complaintTypes);

        titleText = rootView.findViewById(R.id.rv_bottom_sheet_complaint_type_txt_title);

        recyclerView = rootView.findViewById(R.id.rv_bottom_sheet_complaint_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        AppUtils.setupRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

        ItemClickSupport.attach(recyclerView).onItemClickListener = new ComplaintTypeClickListener(ComplaintTypeBottomSheet.this);

        if (Boolean.TRUE.equals(isHelpCenter)) {
            AppUtils.setTextFromResource(context, R.string.Select_Service, titleText);
        }
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        complaintTypes.clear();
    }
}
