/*
 * Shows a bottom sheet that lists issue types passed in through its arguments, or a message when
 * that list is empty. onCreateView copies the "issue_type_list" argument into issueTypes, logs
 * each entry, binds the list to an IssueTypeAdapter and sends item clicks to an
 * IssueTypeClickListener that receives this sheet. The empty-state text depends on the
 * "isHelpCenter" flag, and onDismiss empties issueTypes.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.adapter.IssueTypeAdapter;
import app.main.core.model.IssueType;
import app.util.ItemClickSupport;
import common.util.AppUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class HelpSupportIssueTypeBottomSheet extends BottomSheetDialogFragment {
    public static final String TAG = HelpSupportIssueTypeBottomSheet.class.getSimpleName();
    public ArrayList<IssueType> issueTypes = new ArrayList<>();
    public Boolean isHelpCenter;
    public IssueTypeAdapter issueAdapter;
     public Context context;
    public MaterialTextView emptyText;
    public RecyclerView issueList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        // Cached once here and used for the adapter, the layout manager and the empty-state text
        // in onCreateView.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_help_support_issue_type,container, false);
        if(getArguments() != null) {
            // Cleared first so a recreated view doesn't stack the argument list on top of entries
            // still held.
            issueTypes.clear();
            issueTypes.addAll((ArrayList<IssueType>) getArguments().getSerializable("issue_type_list"));
            isHelpCenter = getArguments().getBoolean("isHelpCenter");
        }
        // Logs every issue type name with its index
        IssueType issueType;
        String tag;
        // The loop index advances only by the value logAndAdvance returns. The body assigns
        // issueType and tag before that update expression reads them, which is why both are
        // declared outside the loop.
        for (int i = 0; i < issueTypes.size(); i = AppUtils.logAndAdvance(AppUtils.buildPrefix("issueTypeList : ", i, " : "), issueType.name, tag, i, 1)) {
            issueType = issueTypes.get(i);
            tag = TAG;
        }
        issueAdapter = new IssueTypeAdapter(context, issueTypes);

        emptyText = view.findViewById(R.id.txt_rv_bottom_sheet_empty);
        emptyText.setVisibility(View.GONE);
        issueList = view.findViewById(R.id.rv_bottom_sheet_issue_type);
        issueList.setLayoutManager(new LinearLayoutManager(context));
        AppUtils.setupList(issueList);
        issueList.setVisibility(View.VISIBLE);
        issueList.setAdapter(issueAdapter);
        // With no entries the list is hidden and the message chosen by isHelpCenter is shown;
        // isHelpCenter is only set when arguments are present.
        if (issueTypes.isEmpty()) {
            issueList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            if(isHelpCenter) {
                AppUtils.setTextRes(context, R.string.issue_type_msg, emptyText);
            } else {
                AppUtils.setTextRes(context, R.string.issue_type_against_complaint_type_msg, emptyText);
            }
        }
        ItemClickSupport.attach(issueList).onItemClickListener = new IssueTypeClickListener(this);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        issueTypes.clear();
    }

}
