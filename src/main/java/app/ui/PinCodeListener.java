/*
 * Handles the reply to a pin-code lookup for AccountFragment. A successful reply replaces the
 * fragment's nomineeList with the parsed entries and searches them for one whose pincode matches
 * selectedId. On a match the pin-code field switches to free text and shows that entry's name with
 * a done icon, and the fragment stores the entry's pincode and id. Every other outcome ends as an
 * error message on the pin-code field.
 */
package app.ui;

import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.util.AppUtils;

import in.lorvitor.app.R;

public class PinCodeListener implements ResponseCallback {
    public final AccountFragment fragment;
    public final String selectedId;

    public PinCodeListener(AccountFragment fragment, String selectedId) {
        this.fragment = fragment;
        this.selectedId = selectedId;
    }

    @Override
    public void onSuccess(String response) {
        if (response != null) {
            try {
                Log.e("onSuccessResponse: ", response);
                if (ResponseParser.isSuccess(response)) {
                    fragment.nomineeList.clear();
                    // The old list is cleared and then replaced by a newly parsed list, so
                    // nomineeList ends up holding only this reply's entries.
                    fragment.nomineeList = ResponseParser.parseNomineeList(response.trim());
                    if (fragment.nomineeList.size() != 0) {
                        // Entries before the match each set the invalid pin-code error. For
                        // example, with entries for two codes where selectedId equals the second,
                        // the first sets the error and the second fills in the name. If none
                        // match, that error is what remains.
                        for (int i = 0; i < fragment.nomineeList.size(); i++) {
                            if (fragment.nomineeList.get(i).pincode.equalsIgnoreCase(selectedId)) {
                                fragment.pinCodeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                                InputFilter[] filterArray = new InputFilter[1];
                                // The field now holds a name, so input becomes plain text with a
                                // 40-character cap.
                                filterArray[0] = new InputFilter.LengthFilter(40);
                                fragment.pinCodeEdit.setFilters(filterArray);
                                fragment.pinCodeEdit.setText(fragment.nomineeList.get(i).name);
                                fragment.pinCodeEdit.setSelection(fragment.pinCodeEdit.getText().length());
                                fragment.pinCodeLayout.setEndIconDrawable(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.ic_done));
                                fragment.pinCode = fragment.nomineeList.get(i).pincode;
                                fragment.nomineeRelationship = fragment.nomineeList.get(i).id;
                                break;

                            } else {
                                fragment.pinCodeEdit.setError(fragment.context.getResources().getString(R.string.Invalid_pin_code));
                            }
                        }
                    } else {
                        fragment.pinCodeEdit.setError(fragment.context.getResources().getString(R.string.something_wrong));
                    }
                } else {
                    fragment.pinCodeEdit.setError(fragment.context.getResources().getString(R.string.Invalid_pin_code));
                }

            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.setErrorText(fragment.context, R.string.something_wrong, fragment.pinCodeEdit);
            }
        } else {
            AppUtils.setErrorText(fragment.context, R.string.no_data, fragment.pinCodeEdit);
        }
    }

    @Override
    public void onError(String error) {
        // A null error leaves the field unchanged.
        if (error != null) {
            fragment.pinCodeEdit.setError(error);
        }
    }
}
