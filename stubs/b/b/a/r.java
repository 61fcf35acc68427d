// Stand-in: b.b.a.r is the obfuscated name of androidx.appcompat.app.AppCompatDialog, used only to
// dismiss a dialog. Write AppCompatDialog in its place: a real AlertDialog is not an r (only the
// dialogs of b.b.a.i_2 are); kept until no file names it.
package b.b.a;

public interface r {
    void dismiss();
}
