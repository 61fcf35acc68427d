package in.lorvitor.app.core.util;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import app.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the AppUtils helpers the card, Aadhaar and top-up screens check their input with. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsInputRulesTest {

    @Test
    public void groupedDigitsCountWithoutTheirSeparators() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText(" 1234 5678 9012 3456 ");
        assertEquals(16, AppUtils.lengthAfterReplace(field, " ", ""));
        field.setText("1234-5678-901");
        assertEquals(11, AppUtils.lengthAfterReplace(field, "-", ""));
    }

    @Test
    public void aTopUpRequestCodeKeepsItsSourceDigitFirst() {
        int camera = AppUtils.buildRequestCode(977, new StringBuilder("1"));
        int crop = AppUtils.buildRequestCode(977, new StringBuilder("3"));
        assertEquals(1, AppUtils.getRequestType(camera, 0, 1));
        assertEquals(3, AppUtils.getRequestType(crop, 0, 1));
    }
}
