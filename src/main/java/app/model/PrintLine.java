package app.model;

/** A print line as the server's JSON carries it (keys = field names). */
public class PrintLine {
    public int align;
    public int alignType;
    public int alignment;
    public int density;
    public int dpi;
    public int fontSize;
    public int fontStyle;
    public int format;
    public int lineFeed;
    public int mode;
    public int size;
    public int style;
    public String text;
    public int type;
}
