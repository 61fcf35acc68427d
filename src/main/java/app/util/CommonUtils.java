package app.util;

/** One of the names the screens call AppUtils' date, dialog and display helpers by. */
public class CommonUtils extends AppUtils {
}
