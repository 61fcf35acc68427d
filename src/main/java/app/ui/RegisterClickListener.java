/*
 * Validates the account-creation form and, when it passes, sends the new account to the
 * add-account endpoint. onClick checks the name, then the mobile number, then the email, and stops
 * at the first failing field with an error on it and focus moved to it; only a fully valid form
 * sets isValid. It then copies the values into the fragment's typed fields, builds the body with
 * NetworkUtils and hands the reply to ResponseCallbackHandler, or shows a network or error dialog
 * instead.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import network.NetworkUtils;

import com.google.android.material.textfield.TextInputEditText;

import in.lorvitor.app.R;

import java.util.HashMap;
import java.util.Objects;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.EmailValidator;
import app.util.SessionManager;
import common.AppUtils;

public class RegisterClickListener implements View.OnClickListener {
	public final CreateKhataAccountFragment owner;

	public RegisterClickListener(CreateKhataAccountFragment createKhataAccountFragment) {
		this.owner = createKhataAccountFragment;
	}

	@Override
	public void onClick(View v) {
		CreateKhataAccountFragment fragment = this.owner;
		boolean isValid = false;
		String mobile = AppUtils.textOf(fragment.mobileInput);


		if (AppUtils.isEmpty(fragment.nameInput)) {
			TextInputEditText nameInput = fragment.nameInput;
			AppUtils.setInputError(fragment.context, R.string.Please_enter_Name, nameInput);
			fragment.nameInput.requestFocus();
		} else if (AppUtils.textLength(fragment.nameInput) < 3) {
			TextInputEditText nameInput = fragment.nameInput;
			AppUtils.setInputError(fragment.context, R.string.Name_validity_msg, nameInput);
			fragment.nameInput.requestFocus();
		} else {
			fragment.nameInput.setError(null);

			if (AppUtils.isEmpty(fragment.mobileInput)) {
				TextInputEditText mobileInput = fragment.mobileInput;
				AppUtils.setInputError(fragment.context, R.string.Please_enter_Mobile_Number, mobileInput);
				fragment.mobileInput.requestFocus();
			} else if (mobile.length() < 10) {
				TextInputEditText mobileInput = fragment.mobileInput;
				AppUtils.setInputError(fragment.context, R.string.Mobile_Number_validity, mobileInput);
				fragment.mobileInput.requestFocus();
			} else if (mobile.startsWith("0") || mobile.startsWith("1") || mobile.startsWith("2") || mobile.startsWith("3") || mobile.startsWith("4") || mobile.startsWith("5")) {
				// mobile numbers starting with 0-5 are rejected
				TextInputEditText mobileInput = fragment.mobileInput;
				// For example "5123456789" stops here, while "9123456789" goes on to the email
				// check.
				AppUtils.setInputError(fragment.context, R.string.mobileError, mobileInput);
				fragment.mobileInput.requestFocus();
			} else {
				fragment.mobileInput.setError(null);
				// email is optional, but must be valid when given
				if (AppUtils.isEmpty(fragment.emailInput) || EmailValidator.isValidEmail(fragment.emailInput)) {
					isValid = true;
				} else {
					TextInputEditText emailInput = fragment.emailInput;
					AppUtils.setInputError(fragment.context, R.string.Please_enter_valid_email_id, emailInput);
					fragment.emailInput.requestFocus();
				}
			}
		}

		if (isValid) {
			// The six typed fields are filled in this order from accountType and then the name,
			// mobile, email, shop name and address inputs. They are read back below in the same
			// order and passed as the arguments after openingBalance.
			fragment.typedMobile = fragment.accountType;
			fragment.typedEmail = fragment.nameInput.getText().toString();
			fragment.typedShopName = fragment.mobileInput.getText().toString();
			fragment.typedAddress = fragment.emailInput.getText().toString();
			fragment.typedGst = fragment.shopNameInput.getText().toString();
			fragment.typedExtra = fragment.addressInput.getText().toString();
			CreateKhataAccountFragment accountFragment = this.owner;
			String openingBalance = accountFragment.openingBalance;
			String typedMobile = accountFragment.typedMobile;
			String typedEmail = accountFragment.typedEmail;
			String typedShopName = accountFragment.typedShopName;
			String typedAddress = accountFragment.typedAddress;
			String typedGst = accountFragment.typedGst;
			String typedExtra = accountFragment.typedExtra;
			Objects.requireNonNull(accountFragment);
			try {
				accountFragment.progressBar.setVisibility(View.VISIBLE);
				new SessionManager(accountFragment.context);
				// The bearer token from SessionManager is the only header; params stays empty and
				// the request body carries the data.
				HashMap headers = new HashMap();
				headers.put("Authorization", "Bearer " + SessionManager.getToken());
				HashMap params = new HashMap();
				String mRequestBody = NetworkUtils.buildAccountRequestBody(openingBalance, typedMobile, typedEmail, typedShopName, typedAddress, typedGst, typedExtra);
				String tag = CreateKhataAccountFragment.TAG;
				Log.e(tag, "mRequestBody: " + mRequestBody);
				String mURL = ApiUrls.ADD_KHATA_ACCOUNT_URL;
				Log.e(tag, "mURL: " + mURL);
				// With no network the request is never sent; the progress bar made visible above
				// is hidden again and a network-error dialog appears.
				if (NetworkUtils.isNetworkAvailable(accountFragment.context)) {
					// The reply goes to ResponseCallbackHandler bound to this fragment; this
					// method leaves the progress bar visible on this path.
					ApiClient.sendRequest(accountFragment.context, mURL, 1, mRequestBody, params, headers, new ResponseCallbackHandler(accountFragment));
				} else {
					accountFragment.progressBar.setVisibility(View.GONE);
					DialogUtils.showTransactionStatusDialog(accountFragment.getActivity(), accountFragment.context.getResources().getString(R.string.Network_Error), accountFragment.context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
				}
			} catch (Exception e) {
				// Any exception while building or sending the request hides the progress bar and
				// shows the generic error dialog.
				e.printStackTrace();
				accountFragment.progressBar.setVisibility(View.GONE);
				AppUtils.showErrorDialog(accountFragment.context, R.string.something_wrong, accountFragment.getActivity(), accountFragment.context.getResources().getString(R.string.Error), 0);
			}
		}
	}
}
