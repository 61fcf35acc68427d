package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RaiseComplaintIssueTypeAdapter;
import app.main.core.model.IssueType;
import app.util.ItemClickSupport;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import support.util.AppUtils;

import java.util.ArrayList;

/**
 * A bottom sheet that lists the issue types passed in the "issue_type_list" argument. Item clicks
 * go to IssueTypeItemClickListener.
 */
public class IssueTypeBottomSheet extends BottomSheetDialogFragment {
    public static final String TAG = IssueTypeBottomSheet.class.getSimpleName();

    // Context reference
    public Context context;

    // List of issue types passed from the hosting context
    public ArrayList<IssueType> issueTypes = new ArrayList<>();

    // RecyclerView adapter
    public RaiseComplaintIssueTypeAdapter issueTypeAdapter;

    // UI components
    public MaterialTextView emptyText;
    public RecyclerView issueTypeRecycler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the bottom sheet layout
        View view = inflater.inflate(R.layout.bottom_sheet_issue_type, container, false);

        // Retrieve issue type list from arguments
        if (getArguments() != null) {
            // The list is cleared first, so recreating the view does not duplicate entries. If
            // arguments exist but lack this key, getSerializable returns null and addAll throws.
            issueTypes.clear();
            issueTypes.addAll((ArrayList<IssueType>)
                    getArguments().getSerializable("issue_type_list"));
        }

        // Log each issue type name for debugging
        for (int i = 0; i < issueTypes.size(); i++) {
            // Log message for each issue type
            IssueType item = issueTypes.get(i);
            Log.e(TAG, "issueTypeList : " + i + " : " + item.name);
        }

        // Initialize adapter with context and data list
        issueTypeAdapter = new RaiseComplaintIssueTypeAdapter(context, issueTypes);

        // Get reference to empty state text view
        emptyText = view.findViewById(R.id.txt_rv_bottom_sheet_empty);
        emptyText.setVisibility(View.GONE);

        // Setup RecyclerView
        issueTypeRecycler = view.findViewById(R.id.rv_bottom_sheet_issue_type);

        // Use a linear layout manager for vertical list
        issueTypeRecycler.setLayoutManager(new LinearLayoutManager(context));

        // Apply common RecyclerView setup
        AppUtils.setupRecyclerView(
                issueTypeRecycler
        );

        // Force visibility of RecyclerView
        issueTypeRecycler.setVisibility(View.VISIBLE);

        // Set adapter to RecyclerView
        issueTypeRecycler.setAdapter(issueTypeAdapter);

        // Check if list is empty and update UI accordingly
        if (issueTypes.isEmpty()) {
            // With no issue types, the list is hidden and the
            // issue_type_against_complaint_type_msg string is shown instead.
            issueTypeRecycler.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);

            // Set message indicating issue type dependency on complaint type
            AppUtils.setEmptyMessage(
                    context,
                    R.string.issue_type_against_complaint_type_msg,
                    emptyText
            );
        }

        // Handle item click events using ItemClickSupport helper
        ItemClickSupport.attach(issueTypeRecycler)
                .onItemClickListener = new IssueTypeItemClickListener(this);

        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The list is cleared on dismissal, so each opening shows only what its own arguments
        // supply. Without arguments it stays empty and the empty message appears.
        super.onDismiss(dialog);
        // Clear list when dismissed to avoid stale data
        issueTypes.clear();
    }
}
