// Stand-in for the Bluetooth printer library's print line (lib.app.core.model.PrintLine): one line
// of a receipt with how it is printed.
package lib.app.core.model;

public class PrintLine {
    public String text = "";
    /** 1: printed; other values are skipped. */
    public int printable = 1;
    public int alignment;
    public int fontSize;
    public int width;
    public int mode;
}
