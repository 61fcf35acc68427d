// Stand-in for the Bluetooth printer library's output stream (lib.app.core.printer): keeps the
// printed text, line by line, in `printed` (shared by every stream of the run); control bytes
// (alignment, font size) are taken and not printed.
package lib.app.core.printer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrinterStream {
    /** Every line printed in this run, in order. */
    public static final List<String> printed = Collections.synchronizedList(new ArrayList<>());

    private final StringBuilder line = new StringBuilder();
    private boolean closed;

    public void write(int controlByte) throws IOException {
        check();
    }

    public void printText(String text) throws IOException {
        check();
        String[] parts = (text == null ? "" : text).split("\n", -1);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) newLine();
            line.append(parts[i]);
        }
    }

    public void newLine() throws IOException {
        check();
        printed.add(line.toString());
        line.setLength(0);
    }

    void close() {
        if (line.length() > 0) printed.add(line.toString());
        line.setLength(0);
        closed = true;
    }

    private void check() throws IOException {
        if (closed) throw new IOException("socket closed");
    }
}
