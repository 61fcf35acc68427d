// Stand-in: b.i.b.a_2 is the obfuscated name of androidx.core.content.ContextCompat; its static
// methods keep their real names and are inherited from it.
package b.i.b;

import androidx.core.content.ContextCompat;

public class a_2 extends ContextCompat {
    protected a_2() {
    }
}
