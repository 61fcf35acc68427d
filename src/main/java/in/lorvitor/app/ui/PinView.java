package in.lorvitor.app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import in.lorvitor.app.R;

/**
 * The OTP / PIN entry of the OTP sheets: a digit field of at most six digits whose underline
 * colour the screens switch to red on a wrong entry and back afterwards.
 */
public class PinView extends AppCompatEditText {

    /** A screen or callback that has a PinView to reset after a wrong entry. */
    public interface Holder {
        PinView getPinView();
    }

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        setLineColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /** Sets the colour of the line under the digits. */
    public void setLineColor(int color) {
        setBackgroundTintList(ColorStateList.valueOf(color));
    }

    /** Back to the normal line colour and an empty entry, after a wrong PIN or OTP. */
    public void reset() {
        setLineColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        setText("");
    }
}
