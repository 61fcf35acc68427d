package app.ui;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import in.lorvitor.app.R;

/**
 * The receipt of a linked-wallet (Paytm / MobiKwik) top-up, from the arguments strTransactionDate,
 * strTransactionId, strTopupType, strAmount, strMobileNo, strStatus, strEmailId and strName. It is shared as an
 * image (ReceiptShareListener) or on WhatsApp to a number saved as a temporary contact (WhatsAppDialogOpener).
 */
public class WalletReceiptDialog extends DialogFragment {
    public Context context;
    public NestedScrollView billDetailsScroll;
    public String mobileNo;
    /** The contact operations of a WhatsApp share; opsCount is the index of the raw contact they refer to. */
    public final ArrayList<ContentProviderOperation> printOperations = new ArrayList<>();
    public int opsCount = 0;
    public View shareButton, whatsAppButton;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wallet_receipt_dialog, container, false);
        Bundle args = requireArguments();
        mobileNo = args.getString("strMobileNo");
        int[] ids = {R.id.tvReceiptDate, R.id.tvReceiptTransactionId, R.id.tvReceiptTopupType, R.id.tvReceiptAmount,
                R.id.tvReceiptMobileNo, R.id.tvReceiptStatus, R.id.tvReceiptEmailId, R.id.tvReceiptName};
        String[] keys = {"strTransactionDate", "strTransactionId", "strTopupType", "strAmount", "strMobileNo", "strStatus",
                "strEmailId", "strName"};
        for (int i = 0; i < ids.length; i++) {
            String value = args.getString(keys[i]);
            ((TextView) view.findViewById(ids[i])).setText(value == null || value.equalsIgnoreCase("null") ? "-" : value);
        }
        billDetailsScroll = view.findViewById(R.id.svReceiptDetails);
        shareButton = view.findViewById(R.id.fabShare);
        whatsAppButton = view.findViewById(R.id.fabShareToWhatsApp);
        shareButton.setOnClickListener(new ReceiptShareListener(this));
        whatsAppButton.setOnClickListener(new WhatsAppDialogOpener(this));
        view.findViewById(R.id.imgClose).setOnClickListener(v -> dismiss());
        return view;
    }

    /** Shows or hides the share actions (hidden while the receipt is captured). */
    public void setSharing(boolean share, boolean whatsApp) {
        shareButton.setVisibility(share ? View.VISIBLE : View.GONE);
        whatsAppButton.setVisibility(whatsApp ? View.VISIBLE : View.GONE);
    }

    /** The receipt drawn into a bitmap of width by height (at least one pixel each). */
    public static Bitmap createBitmapFromView(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
