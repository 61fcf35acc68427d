/*
 * Handles the reply to a biller fetch request from BillerFormFragment and always dismisses the
 * progress dialog first. When the reply succeeds and its first item has status "1", it copies the
 * returned name/value pairs into the owner's current fields, disables the read-only inputs, hides
 * the verify button and rebuilds the detail fields. Most other outcomes end in an error dialog
 * built from the static appContext. A null or blank reply shows nothing, and neither does a failed
 * reply whose error message is null. The callback rewrites the owner's pendingValues, resultItems
 * and serviceId and the static selectedIndex, so these always reflect the latest reply.
 */
package app.ui;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import common.helpers.AppUtils;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.UiUtils;

import in.lorvitor.app.R;

public class ProgressResponseCallback implements ResponseCallback {
    public final BillerFormFragment owner;
    public final ProgressDialog progressDialog;

    public ProgressResponseCallback(
            BillerFormFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String response) {
        // The dialog is dismissed before any check, so it closes even for a null reply or when
        // parsing later throws.
        progressDialog.dismiss();
        if (response != null) {
            try {
                if (!response.trim().isEmpty()) {
                    Log.e("onSuccessResponse: ", response);

                    boolean isSuccess =
                            ResponseParser.isSuccess(response);
                    if (isSuccess) {
                        // clear() empties the old list objects themselves. This includes the
                        // values list of an earlier first item that pendingValues pointed to after
                        // a previous successful reply.
                        owner.pendingValues.clear();
                        owner.resultItems.clear();
                        owner.resultItems =
                                ResponseParser.parseFetchResponse(response.trim());

                        // An empty result list goes to the generic wrong-input dialog, so index 0
                        // is only read when at least one item exists.
                        if (owner.resultItems.size() != 0) {
                            // Only the first item's status is checked, compared with "1" ignoring
                            // case; any other status shows that item's own message instead.
                            if (owner.resultItems.get(0).status
                                    .equalsIgnoreCase("1")) {
                                // selectedIndex is static, so this reset is shared by every
                                // BillerFormFragment instance.
                                BillerFormFragment.selectedIndex = 0;
                                // pendingValues now refers to the first item's values list itself,
                                // and serviceId is taken from the same item.
                                owner.pendingValues =
                                        owner.resultItems.get(0).values;
                                owner.serviceId =
                                        owner.resultItems.get(0).serviceId;

                                // Copy returned values onto the matching form fields
                                for (int j = 0; j < owner.pendingValues.size(); j++) {
                                    for (int i = 0; i < owner.currentFields.size(); i++) {
                                        // Names match ignoring case, and every field with a
                                        // matching name is updated. If two returned pairs share a
                                        // name, the later pair wins. Fields with no returned pair
                                        // keep their earlier value.
                                        if (owner.currentFields.get(i).fieldName
                                                .equalsIgnoreCase(owner.pendingValues.get(j).name)) {
                                            owner.currentFields.get(i).fieldValue =
                                                    owner.pendingValues.get(j).value;
                                        }
                                    }
                                }

                                // Prints every field name and value to standard output.
                                for (int i = 0; i < owner.currentFields.size(); i++) {
                                    System.out.println(
                                            "Field_Name:" + owner.currentFields.get(i).fieldName +
                                                    "__Field_Value:" +
                                                    owner.currentFields.get(i).fieldValue);
                                }

                                // Each read-only field is found by the tag "et_" + trimmed
                                // lowercase section name + "_" + trimmed lowercase field name. Section
                                // " Consumer No " with field "Text" gives "et_consumer no_text". If no view
                                // has that tag, setEnabled throws and the catch below shows the
                                // generic error.
                                for (int i = 0; i < owner.detailFields.size(); i++) {
                                    // readOnly is compared with "1" ignoring case; a field with
                                    // any other value stays editable.
                                    if (owner.detailFields.get(i)
                                            .readOnly.equalsIgnoreCase("1")) {
                                        EditText editText = owner.getActivity()
                                                .getWindow().getDecorView()
                                                .getRootView().findViewWithTag(
                                                        "et_" + owner.detailFields
                                                                .get(i).sectionName.trim()
                                                                .toLowerCase()
                                                                + "_" + owner.detailFields
                                                                .get(i).fieldName.trim()
                                                                .toLowerCase()
                                                );
                                        editText.setEnabled(false);
                                    }
                                }

                                // The verify button is hidden only on this success path; all error
                                // paths leave it as it was.
                                owner.verifyButton.setVisibility(View.GONE);

                                // The static builder receives the owner explicitly and rebuilds
                                // from currentFields, after the returned values have been copied
                                // in.
                                BillerFormFragment.buildDetailFields(
                                        owner, owner.currentFields
                                );
                            } else {
                                String message =
                                        owner.resultItems.get(0).message;
                                UiUtils
                                        .showTransactionStatusDialog(
                                                BillerFormFragment.appContext,
                                                BillerFormFragment.appContext
                                                        .getResources().getString(R.string.Error),
                                                message, 0
                                        );
                            }
                        } else {
                            UiUtils
                                    .showTransactionStatusDialog(
                                            BillerFormFragment.appContext,
                                            BillerFormFragment.appContext
                                                    .getResources().getString(R.string.Error),
                                            owner.getResources().getString(R.string.something_wrong_or_inputed_text_is_wrong),
                                            0
                                    );
                        }
                    } else {
                        // If the parsed error message is null, no dialog is shown at all.
                        String error =
                                ResponseParser.getErrorMessage(response);
                        if (error != null) {
                            UiUtils
                                    .showTransactionStatusDialog(
                                            BillerFormFragment.appContext,
                                            BillerFormFragment.appContext
                                                    .getResources().getString(R.string.Error), error, 0
                                    );
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception from parsing, field matching or view lookup ends here, including
                // the case where a tagged view is missing. It then shows the generic
                // something_wrong dialog.
                e.printStackTrace();
                UiUtils
                        .showTransactionStatusDialog(
                                BillerFormFragment.appContext,
                                BillerFormFragment.appContext
                                        .getResources().getString(R.string.Error),
                                owner.getResources().getString(R.string.something_wrong), 0
                        );
            }
        }
    }

    @Override
    public void onError(String response) {
        // The error is logged before the dialog is dismissed. A null error body still closes the
        // dialog but shows no message.
        AppUtils
                .logError(
                        "onErrorResponse: ", response,
                        BillerFormFragment.TAG
                );
        progressDialog.dismiss();
        if (response != null) {
            AppUtils
                    .showErrorMessage(
                            BillerFormFragment.appContext,
                            R.string.Error, BillerFormFragment.appContext,
                            response, 0
                    );
        }
    }
}
