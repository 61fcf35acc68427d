package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import in.lorvitor.app.R;

/**
 * Reloads complaints on every change to the complaint id, once both date fields are non-empty.
 */
public class HelpCenterComplaintIdWatcher implements TextWatcher {
    public final ComplaintSearchFragment owner;

    public HelpCenterComplaintIdWatcher(ComplaintSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While either field is empty, every keystroke shows this toast and nothing loads.
        if (TextUtils.isEmpty(owner.fromDateInput.getText().toString().trim()) || TextUtils.isEmpty(owner.toDateInput.getText().toString().trim())) {
            Toast.makeText(owner.getActivity(), owner.context.getResources().getString(R.string.From_Date_and_To_Date_must_not_be_empty), Toast.LENGTH_SHORT).show();
        } else {
            // Filters are read immediately, and loadComplaints runs 400 ms later on a main-thread
            // Handler.
            owner.readFilters();
            owner.shimmerLayout.setVisibility(View.GONE);
            owner.errorLayout.setVisibility(View.GONE);
            owner.recyclerView.setVisibility(View.VISIBLE);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ComplaintSearchFragment.loadComplaints(owner);
                }
            }, 400);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
