/*
 * Reloads support reports on every text change, but only when both date fields of the fragment are
 * non-empty. It passes the search text, both dates and the status mapped from the checked chip to
 * loadSupportReports. Otherwise it shows a fill-all-fields toast.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.common.UiUtils;

import in.lorvitor.app.R;

/** Reloads the reports when the watched text changes and both date fields are filled. */
public class TransferFormWatcher implements TextWatcher {

                public final SupportFragment form;

                public TransferFormWatcher(SupportFragment form) { this.form = form; }

                @Override public void beforeTextChanged(CharSequence cs, int s, int c, int a) {}
                @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
                    if (!UiUtils.isEmpty(form.fromDate) &&
                            !UiUtils.isEmpty(form.toDate)) {
                        // The shared static statusFlag is reset to false before being passed in,
                        // so every reload triggered by typing uses false.
                        SupportFragment.statusFlag = false;
                        form.loadSupportReports(
                                SupportFragment.statusFlag,
                                UiUtils.getText(form.searchView),
                                UiUtils.getDateText(form.fromDate),
                                UiUtils.getDateText(form.toDate),
                                form.statusForChip(form.chipGroup.getCheckedChipId())
                        );
                    } else {
                        // Uses the static appContext for both context arguments. A toast appears
                        // on each keystroke while either date is blank.
                        UiUtils.showToast(
                                SupportFragment.appContext,
                                R.string.Fill_all_fields,
                                SupportFragment.appContext,
                                0
                        );
                    }
                }
                @Override public void afterTextChanged(Editable s) {}
            }
