package app.ui;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.sheet.GenderBottomSheetDialog;

import app.adapter.OnlineSellerBankListAdapter;
import app.model.BankListResponse;
import app.util.AppUtils;
import app.util.ResponseCallback;

import in.lorvitor.app.R;

public class BankListCallback implements ResponseCallback {

    public final RegisterFragment owner;

    /**
     * Creates the callback for bank list loading in the owning fragment.
     *
     * @param owner registration fragment hosting the callback actions
     */
    public BankListCallback(RegisterFragment owner) {
        this.owner = owner;
    }

    /**
     * Parses the bank list response and shows it in a bottom sheet for selection.
     *
     * @param resp raw bank-list response JSON
     */
    @Override
    public void onSuccess(String resp) {
        Log.e(owner.logTag, "getBank: " + resp);

        // An empty response does nothing: no sheet is shown and the clear button keeps its
        // visibility.
        if (!resp.isEmpty()) {
            owner.clearBankButton.setVisibility(View.VISIBLE);
            final BankListResponse response = owner.gson.fromJson(resp, BankListResponse.class);
            AppUtils.toggleKeyboard(owner.activity);
            RegisterFragment fragment = owner;
            // Each non-empty response builds and shows a new sheet.
            GenderBottomSheetDialog dialog = new GenderBottomSheetDialog(fragment.context, 0);
            dialog.setContentView(R.layout.bank_details_bottom_layout);
            RecyclerView bankList = (RecyclerView) dialog.findViewById(R.id.rvBank);
            bankList.setLayoutManager(new LinearLayoutManager(fragment.context, LinearLayoutManager.VERTICAL, false));
            bankList.setHasFixedSize(true);
            bankList.setItemViewCacheSize(20);
            // The rows come from response.data.banks. The select listener receives the parsed
            // response and this dialog.
            bankList.setAdapter(new OnlineSellerBankListAdapter(fragment.context, response.data.banks, new BankSelectListener(fragment, response, dialog)));
            dialog.show();

        }
    }

    /**
     * Shows the bank-list error dialog using the server message.
     *
     * @param error bank-list error payload or display message
     */
    @Override
    public void onError(String error) {
        // The error string is shown unchanged as the dialog message.
        AppUtils.showDialog(owner.context, owner.context.getString(R.string.error), error, 0);

    }

}
