/*
 * Validates the RegisterFragment merchant form when its button is clicked and shows only the first
 * problem as a snackbar. If the form is valid, it disables the register button, shows progress,
 * and uploads the file at panImagePath with a Bearer access-token header. DocumentUploadCallback
 * receives the upload result. The GST, inside-shop and outside-shop image paths are only checked
 * for being non-empty before this upload starts.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.EmailValidator;
import app.util.SessionManager;
import common.util.AppUtils;

import in.lorvitor.app.R;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;
import java.util.regex.Pattern;

public class MerchantSubmitClickListener implements View.OnClickListener {
    public final RegisterFragment form;

    public MerchantSubmitClickListener(RegisterFragment form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        RegisterFragment reg = form;
        RegisterFragment target = reg;
        boolean isValid = validateForm(target);
        if (isValid) {
            // Clearing the text and disabling the button keeps it from being pressed again while
            // the upload runs; the progress bar shows instead. It stays disabled until something
            // re-enables it.
            reg.registerButton.setText("");
            reg.registerButton.setEnabled(false);
            reg.progressBar.setVisibility(View.VISIBLE);
            Objects.requireNonNull(reg);
            HashMap<String, String> headers = new HashMap<>();
            // This SessionManager instance is not kept; the token is read through the static
            // getAccessToken on the next line.
            new SessionManager(reg.context);
            headers.put("Authorization", AppUtils.newBuilder("Bearer ").append(SessionManager.getAccessToken()).toString());
            Log.e(reg.tag, AppUtils.newBuilder("Used_file_to_upload: ").append(reg.panImagePath).toString());
            File file = new File(reg.panImagePath);
            // File.length returns 0 for a path that does not exist. The check above only makes
            // sure the path string is non-empty, so a zero length can reach uploadFile.
            long length = file.length();
            AppUtils.logConcatLong("uploadDocumentFile Length: ", length, reg.tag);
            String url = ApiUrls.UPLOAD_DOCUMENT_URL;
            Log.e(reg.tag, "mURL: " + url);
            // The file is sent under the form field name "fileItem", together with its length and
            // the headers built above.
            new ApiClient().uploadFile(reg.context, url, file, length, "fileItem", headers, new DocumentUploadCallback(reg));
        }
    }

    /**
     * Each failing branch shows one snackbar and then falls through to the final return false.
     * Only the last else returns true.
     */
    private boolean validateForm(RegisterFragment fragment) {
        if (AppUtils.isFieldEmpty(fragment.nameField)) {
            fragment.showSnackbar(fragment.context.getString(R.string.please_enter_name));
        } else if (AppUtils.isFieldEmpty(fragment.mobileField)) {
            fragment.showSnackbar(fragment.context.getString(R.string.please_enter_mobile_number));
        } else if (!EmailValidator.isValidMobile(fragment.mobileField.getText().toString())) {
            fragment.showSnackbar(fragment.context.getString(R.string.please_enter_valid_mobile_number));
        } else if (AppUtils.isFieldEmpty(fragment.emailField)) {
            fragment.showSnackbar(fragment.context.getString(R.string.please_enter_mail));
        } else if (!EmailValidator.isValidEmailField(fragment.emailField)) {
            fragment.showSnackbar(fragment.context.getString(R.string.please_enter_valid_mail));
        } else if (AppUtils.isFieldEmpty(fragment.gstNumberField)) {
            fragment.showSnackbar(fragment.context.getString(R.string.please_enter_gst_number));
        } else if (!(EmailValidator.gstMatcher = (EmailValidator.gstPattern = Pattern.compile("^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}Z[0-9A-Z]{1}$"))
                .matcher(fragment.gstNumberField.getText().toString())).matches()) {
            // GSTIN format check
            fragment.showSnackbar(fragment.context.getString(R.string.please_enter_valid_gst_number));
        } else if (AppUtils.isFieldEmpty(fragment.panField)) {
            fragment.showSnackbar(fragment.context.getString(R.string.please_enter_pan));
        } else if (!EmailValidator.isValidPan(fragment.panField.getText().toString())) {
            fragment.showSnackbar(fragment.context.getString(R.string.please_enter_valid_pan));
        } else if (AppUtils.isFieldEmpty(fragment.shopCategoryField)) {
            fragment.showSnackbar(fragment.context.getString(R.string.please_enter_shop_category));
        } else if (AppUtils.isFieldEmpty(fragment.shopBankField)) {
            fragment.showSnackbar(fragment.context.getString(R.string.please_enter_bank));
        } else if (AppUtils.isFieldEmpty(fragment.ifscField)) {
            fragment.showSnackbar(fragment.context.getString(R.string.please_enter_ifsc));
        } else if (AppUtils.isFieldEmpty(fragment.shopAccountNameField)) {
            fragment.showSnackbar(fragment.context.getString(R.string.please_enter_account_name));
        } else if (AppUtils.isFieldEmpty(fragment.accountNumberField)) {
            fragment.showSnackbar(fragment.context.getString(R.string.please_enter_account_name));
        } else if (fragment.panImagePath.isEmpty()) {
            fragment.showSnackbar(fragment.context.getString(R.string.please_select_pan_file));
        } else if (fragment.gstImagePath.isEmpty()) {
            fragment.showSnackbar(fragment.context.getString(R.string.please_select_Gst_file));
        } else if (fragment.insideShopImagePath.isEmpty()) {
            fragment.showSnackbar(fragment.context.getString(R.string.please_select_InSide_Image));
        } else if (fragment.outsideShopImagePath.isEmpty()) {
            fragment.showSnackbar(fragment.context.getString(R.string.please_select_OutSide_Image));
        } else {
            return true;
        }
        return false;
    }
}
