/*
 * Lists support departments, showing each name with every word capitalised plus its email and
 * mobile strings, or "-" when a value is missing. Tapping an email or mobile view splits that
 * row's comma-separated string into the shared selectedEmails or selectedMobiles list. It then
 * opens DialogUtils.showCallEmailDialog with that list, passing 1 for emails and 0 for mobiles.
 * Each list is cleared before it is filled, so it holds only the last tapped row's entries.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import common.base.app.support.AppUtils;

import app.model.Department;
import app.util.DialogUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DepartmentSupportAdapter extends RecyclerView.Adapter {

    public ArrayList<Department> departments;
    public Context context;
    /**
     * Reused across taps and rows and cleared before each fill; the dialog receives this same list
     * object.
     */
    public ArrayList<String> selectedEmails = new ArrayList<String>();
    public ArrayList<String> selectedMobiles = new ArrayList<String>();

    public DepartmentSupportAdapter(ArrayList<Department> departments, Context context) {
        this.departments = departments;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = AppUtils.inflate(parent, R.layout.department_support_recycler_adapter_layout, parent, false);
        return new DepartmentSupportViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DepartmentSupportViewHolder viewHolder = (DepartmentSupportViewHolder) holder;

        if (!TextUtils.isEmpty(departments.get(position).name)) {
            TextView nameView = viewHolder.nameText;
            String name = departments.get(position).name;
            // Upper-case the first letter of every word and lower-case the rest
            StringBuffer buffer = new StringBuffer();
            // With CASE_INSENSITIVE, [a-z] also matches A–Z but no other letters or digits, and
            // those stay unchanged. So "HUMAN resources" becomes "Human Resources" and "r&d"
            // becomes "R&D". The replacement holds only ASCII letters, so no $ or backslash
            // reaches appendReplacement.
            Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(name);
            while (matcher.find()) {
                matcher.appendReplacement(buffer, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
            }
            // appendTail adds the text after the last match, such as a trailing digit or
            // punctuation.
            nameView.setText(matcher.appendTail(buffer).toString());
        } else {
            viewHolder.nameText.setText("-");
        }

        // Only null or empty shows "-"; the text "null" would be displayed as it is.
        if (!TextUtils.isEmpty(departments.get(position).emailIds)) {
            viewHolder.emailText.setText(departments.get(position).emailIds);
        } else {
            viewHolder.emailText.setText("-");
        }

        if (!TextUtils.isEmpty(departments.get(position).mobileNumbers)) {
            viewHolder.mobileText.setText(departments.get(position).mobileNumbers);
        } else {
            viewHolder.mobileText.setText("-");
        }
    }

    @Override
    public int getItemCount() {
        return departments.size();
    }

    public class DepartmentSupportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public MaterialTextView nameText, emailText, mobileText;

        public DepartmentSupportViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvDepartmentSupportName);
            emailText = itemView.findViewById(R.id.tvDepartmentSupportEmailId);
            mobileText = itemView.findViewById(R.id.tvDepartmentSupportMobileNo);
            emailText.setOnClickListener(this);
            mobileText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (v.getId() == R.id.tvDepartmentSupportEmailId) {
                // A null value makes the tap do nothing. An empty string still splits into one
                // empty entry and opens the dialog.
                if (departments.get(position).emailIds == null) {
                    return;
                }
                selectedEmails.clear();
                // Entries are not trimmed: "one, two" yields "one" and " two", with a leading
                // space.
                String[] emails = departments.get(position).emailIds.split(",");
                for (String temp : emails) {
                    // Each entry is also printed to standard output.
                    System.out.println(temp);
                    selectedEmails.add(temp);

                }

                DialogUtils.showCallEmailDialog(context, 1, selectedEmails);
            } else if (v.getId() == R.id.tvDepartmentSupportMobileNo) {
                if (departments.get(position).mobileNumbers == null) {
                    return;
                }
                selectedMobiles.clear();
                String[] phones = departments.get(position).mobileNumbers.split(",");
                for (String temp : phones) {
                    System.out.println(temp);
                    selectedMobiles.add(temp);
                }
                DialogUtils.showCallEmailDialog(context, 0, selectedMobiles);
            }
        }
    }
}
