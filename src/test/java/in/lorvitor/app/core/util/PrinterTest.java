package in.lorvitor.app.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.model.PrintLine;
import app.util.PrinterHelper;

import in.lorvitor.app.R;

import java.util.ArrayList;

import lib.app.core.printer.PrinterConnection;
import lib.app.core.printer.PrinterStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Printing a receipt on the (stand-in) Bluetooth printer. */
@RunWith(RobolectricTestRunner.class)
public class PrinterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void clearPrinted() {
        PrinterStream.printed.clear();
    }

    @After
    public void printerBack() {
        PrinterConnection.available = true;
    }

    private static PrintLine line(String text, int printable) {
        PrintLine line = new PrintLine();
        line.text = text;
        line.printable = printable;
        return line;
    }

    @Test
    public void printsThePrintableLinesThenThanks() {
        ArrayList<PrintLine> lines = new ArrayList<>();
        lines.add(line("Shop One\n", 1));
        lines.add(line("internal note\n", 0));
        lines.add(line("Amount      500.00\n", 1));

        PrinterHelper.getInstance().connectPrinter(context, lines);

        assertTrue(PrinterStream.printed.contains("Shop One"));
        assertTrue(PrinterStream.printed.contains("Amount      500.00"));
        assertFalse(PrinterStream.printed.contains("internal note"));
        assertTrue(PrinterStream.printed.contains("           Thank You!           "));
    }

    @Test
    public void withoutAPrinterNothingIsPrintedAndTheUserIsTold() {
        PrinterConnection.available = false;
        ArrayList<PrintLine> lines = new ArrayList<>();
        lines.add(line("Shop One\n", 1));

        PrinterHelper.getInstance().connectPrinter(context, lines);

        assertTrue(PrinterStream.printed.isEmpty());
        assertEquals(context.getString(R.string.printer_msg4), ShadowToast.getTextOfLatestToast());
    }
}
