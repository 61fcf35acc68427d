/*
 * Reloads reports on every text change, but only when both date fields of the fragment are
 * non-empty. It passes the search text, both dates and the status mapped from the checked chip to
 * fetchReports. Otherwise it shows a fill-all-fields toast.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.common.UiUtils;

import in.lorvitor.app.R;

/** Reloads the reports when the watched text changes and both date fields are filled. */
public class TransactionFormWatcher implements TextWatcher {

                public final MediBuddySupportFragment form;

                public TransactionFormWatcher(MediBuddySupportFragment form) { this.form = form; }

                @Override public void beforeTextChanged(CharSequence cs, int s, int c, int a) {}
                @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
                    if (!UiUtils.isEmpty(form.fromDateView) &&
                            !UiUtils.isEmpty(form.toDateView)) {
                        // The shared static reloadFlag is reset to false before being passed in,
                        // so every reload triggered by typing uses false.
                        MediBuddySupportFragment.reloadFlag = false;
                        form.fetchReports(
                                MediBuddySupportFragment.reloadFlag,
                                UiUtils.getText(form.searchView),
                                UiUtils.getDateText(form.fromDateView),
                                UiUtils.getDateText(form.toDateView),
                                form.chipIdToStatus(form.chipGroup.getCheckedChipId())
                        );
                    } else {
                        // This runs on every keystroke, so a toast appears for each change while
                        // either date is still empty.
                        UiUtils.showToast(form.context,
                                R.string.Fill_all_fields, form.context, 0);
                    }
                }
                @Override public void afterTextChanged(Editable s) {}
            }
