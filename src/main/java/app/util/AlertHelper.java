package app.util;

/** One of the names the screens call AppUtils' dialog and display helpers by. */
public class AlertHelper extends AppUtils {
}
