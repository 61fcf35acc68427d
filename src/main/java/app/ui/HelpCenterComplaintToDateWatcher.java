package app.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import in.lorvitor.app.R;

import common.util.CommonUtils;

public class HelpCenterComplaintToDateWatcher implements TextWatcher {
    public final ComplaintSearchFragment fragment;

    public HelpCenterComplaintToDateWatcher(ComplaintSearchFragment ng) {
        this.fragment = ng;
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Runs on every keystroke; both dates must be non-empty, otherwise only a toast is shown and
     * nothing reloads.
     */
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Checked after trimming, so spaces alone count as empty.
        if (TextUtils.isEmpty(this.fragment.fromDateInput.getText().toString().trim())) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.context.getResources().getString(R.string.From_Date_and_To_Date_must_not_be_empty), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(this.fragment.toDateInput.getText().toString().trim())) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.context.getResources().getString(R.string.From_Date_and_To_Date_must_not_be_empty), Toast.LENGTH_SHORT).show();
        } else {
            this.fragment.readFilters();
            this.fragment.errorLayout.setVisibility(View.GONE);
            this.fragment.recyclerView.setVisibility(View.GONE);
            this.fragment.shimmerLayout.setVisibility(View.VISIBLE);
            this.fragment.shimmerLayout.startShimmer();

            // Each change posts its own load 400 ms later; earlier posts are not cancelled.
            CommonUtils.startShimmerHandler(this.fragment.shimmerLayout).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ComplaintSearchFragment.loadComplaints(HelpCenterComplaintToDateWatcher.this.fragment);
                }
            }, 400);
        }
    }

    public void afterTextChanged(Editable editable) {
    }
}
