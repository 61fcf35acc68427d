package app.ui;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.model.FormDataItem;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

/**
 * The bill payment form that a biller chosen in BillerBottomSheet is copied into
 * (BillerItemClickListener): the biller's options, its OTP request parameters, the input fields
 * built for it and the bill/amount sections that stay hidden until its details arrive.
 */
public class BillPaymentFragment extends BaseFragment {
    public static final String TAG = BillPaymentFragment.class.getSimpleName();
    /** Static: the context of the form attached last, used for its requests and dialogs. */
    public static Context context;
    /** Index of the next input field built from the biller's parameters. */
    public static int paramIndex = 0;

    public String billerType;
    public String billerCategory;
    public String billerId;
    public String paymentMode;
    public String fetchOption;
    public String validationOption;
    public ArrayList<FormDataItem> requestParams = new ArrayList<>();
    public ArrayList<EditText> inputFields = new ArrayList<>();
    public TextView billerNameText;
    public LinearLayout billInfoLayout;
    public TextInputLayout amountLayout;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        BillPaymentFragment.context = context;
    }
}
