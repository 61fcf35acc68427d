package app.model;

/**
 * A receipt line as the receipt screens build it: the printer library's print line (text,
 * printable, alignment, fontSize, ...), so PrinterHelper prints it, plus the other names the
 * screens set on it.
 */
public class PrintLine extends lib.app.core.model.PrintLine {
    public int align;
    public int alignType;
    public int density;
    public int dpi;
    public int fontStyle;
    public int format;
    public int lineFeed;
    public int size;
    public int style;
    public int type;
}
