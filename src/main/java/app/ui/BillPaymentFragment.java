package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.model.FormDataItem;

import com.google.android.material.textfield.TextInputLayout;

import in.lorvitor.app.R;

import java.util.ArrayList;

/**
 * The bill payment form that a biller chosen in BillerBottomSheet is copied into
 * (BillerItemClickListener): the biller's options, its OTP request parameters, the input fields
 * built for it and the bill/amount sections that stay hidden until its details arrive. Its view is
 * fragment_bill_payment: the biller field shows the biller's name, llBBPSParam holds its fields.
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

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        billerNameText = view.findViewById(R.id.et_bill_payment_edt_biller);
        billInfoLayout = view.findViewById(R.id.llBBPSParam);
        amountLayout = view.findViewById(R.id.txt_lyt_bill_payment_amount);
    }
}
