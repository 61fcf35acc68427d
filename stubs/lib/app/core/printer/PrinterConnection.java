// Stand-in for the Bluetooth printer library's connection (lib.app.core.printer): no Bluetooth
// device is had, so it finds one stand-in printer; what is printed through its stream is kept
// (PrinterStream.printed) for a run or test to read.
package lib.app.core.printer;

import java.io.IOException;
import java.util.ArrayList;

public class PrinterConnection {
    public static final String PRINTER = "Stand-in printer";
    /** false: no printer is found (as with Bluetooth off). */
    public static boolean available = true;

    private PrinterStream stream;

    public PrinterConnection(DiscoveryListener listener) {
    }

    public ArrayList<String> discoverPrinters() {
        ArrayList<String> printers = new ArrayList<>();
        if (available) printers.add(PRINTER);
        return printers;
    }

    public void connect(String printer) throws IOException {
        if (!available || !PRINTER.equals(printer)) throw new IOException("Service discovery failed");
        stream = new PrinterStream();
    }

    public PrinterStream getOutputStream() throws IOException {
        if (stream == null) throw new IOException("socket closed");
        return stream;
    }

    public void disconnect() throws IOException {
        if (stream != null) stream.close();
        stream = null;
    }
}
