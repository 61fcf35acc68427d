package app.ui;

import android.widget.EditText;

import java.util.ArrayList;

import app.model.PincodeModel;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/** The areas of the pin code typed in the customer's field: kept in nomineeList and offered in the popup under that field. */
public class PinLookupCallback implements ResponseCallback {
    public final AccountFragment fragment;

    public PinLookupCallback(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        ArrayList<PincodeModel> areas = ResponseParser.list(response, PincodeModel.class);
        if (ResponseParser.isSuccess(response) && !areas.isEmpty()) {
            show(areas);
        } else {
            field().setError(fragment.context.getResources().getString(R.string.Invalid_pin_code));
        }
    }

    @Override
    public void onError(String message) {
        field().setError(message);
    }

    /** The pin code field looked up. */
    EditText field() {
        return fragment.pinCodeEdit;
    }

    void show(ArrayList<PincodeModel> areas) {
        fragment.nomineeList = areas;
        AccountFragment.showNomineePincodePopup(fragment);
    }
}
