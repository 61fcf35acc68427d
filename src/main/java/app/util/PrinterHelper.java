/*
 * Prints receipt lines on the first printer found, over a connection opened for one job and closed
 * shortly after. connectPrinter discovers printers, connects to the first one and stores its
 * output stream in the shared field. It then calls printReceipt with type 32 and schedules a
 * disconnect 800 ms later. Since one instance is shared through getInstance, each call overwrites
 * the connection and stream fields.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import lib.app.core.printer.DiscoveryListener;
import lib.app.core.printer.PrinterConnection;
import lib.app.core.printer.PrinterStream;
import lib.app.core.model.PrintLine;

import in.lorvitor.app.R;

import java.io.IOException;
import java.util.ArrayList;

public class PrinterHelper {
    public static PrinterHelper instance;
    public static String TAG = "f0";
    public PrinterConnection printerConnection;

    public PrinterStream outputStream = null;

    public static PrinterHelper getInstance() {
        if (instance == null) {
            instance = new PrinterHelper();
        }
        return instance;
    }

    public void connectPrinter(final Context mContext, ArrayList<? extends PrintLine> mPrintLines) {
        Log.e(TAG, "init: ");
        // Nothing happens unless getInstance has been called at least once, because instance is
        // set only there.
        if(instance != null){
            Log.e(TAG, "printerUtils: NOT NULL");
            printerConnection = new PrinterConnection(new DiscoveryListener() {});
            ArrayList<String> printers = printerConnection.discoverPrinters();
            Log.e(TAG, "init: " + printers.toString());
            // Only printers.get(0) is ever tried. If none is found, a printer_msg4 toast is shown
            // instead.
            if(printers.size() > 0) {
                try {
                    Log.e(TAG, "onDiscoveryComplete: "+printers.get(0));

                    printerConnection.connect(printers.get(0));
                    outputStream = printerConnection.getOutputStream();
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.Connected_with_space)+printers.get(0), Toast.LENGTH_SHORT).show();
                    printReceipt(mContext, 32, mPrintLines);
                        // The anonymous Runnable needs a final reference. Copying it here keeps
                        // the disconnect bound to this job's connection even if a later call
                        // replaces the field.
                        final PrinterConnection connection = printerConnection;
                        // new Handler() binds to the calling thread's Looper, so connectPrinter
                        // has to run on a thread that has one, such as the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(connection != null) {
                                    try {
                                        connection.disconnect();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, 800);
                } catch (IOException e) {
                    Log.e(TAG, "Exception: ");
                    if (e.getMessage().contains("Service discovery failed")) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.Not_Connected_new_line) +printers.get(0)+mContext.getResources().getString(R.string.space_printer_msg1), Toast.LENGTH_LONG).show();
                    } else if (e.getMessage().contains("Device or resource busy")) {
                        AppUtils.showToast(mContext, R.string.printer_msg2, mContext, 1);
                    } else {
                        AppUtils.showToast(mContext, R.string.printer_msg3, mContext, 1);
                    }
                }
            }else{
                AppUtils.showToast(mContext, R.string.printer_msg4, mContext, 1);
            }
        }
    }
    public final void printReceipt(Context mContext, int ttype, ArrayList<? extends PrintLine> mPrintLines) {
        if(outputStream != null) {
            try {
                outputStream.write((byte) 0x08);
                outputStream.write((byte) 0x03);
                // Only type 32 prints lines. Any other value writes the two leading bytes and
                // nothing more.
                if (ttype == 32) {
                    outputStream.newLine();
                    for(int i=0; i< mPrintLines.size(); i++){
                        PrintLine printLine1 = mPrintLines.get(i);
                        // Each printable line sends its alignment, then its font size, then its
                        // text. Lines whose printable value is not 1 are skipped.
                        if(printLine1.printable == 1) {
                                    outputStream.write(printLine1.alignment);
                                    outputStream.write(printLine1.fontSize);
                                    outputStream.printText(printLine1.text);
                            }

                    }
                    // These are the same two bytes written at the start, in reverse order.
                    outputStream.write((byte) 0x03);
                    outputStream.write((byte) 0x08);
                    // The footer is 11 spaces, the 10-character Thank You! and 11 more spaces, 32
                    // characters in all, matching type 32.
                    outputStream.printText("           Thank You!           ");
                    outputStream.newLine();
                    outputStream.newLine();
                    outputStream.newLine();
                }
            } catch (IOException e) {
                // Only a message containing socket closed shows a toast; any other IOException
                // ends the print with no message.
                if (e.getMessage().contains("socket closed")) {
                    AppUtils.showToast(mContext, R.string.printer_msg5, mContext, 0);
                }
            }
        }else{
            // A missing stream shows the same printer_msg5 text as a closed socket.
            AppUtils.showToast(mContext, R.string.printer_msg5, mContext, 1);
        }
    }
}
