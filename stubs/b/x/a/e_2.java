// Stand-in: b.x.a.e_2 is the obfuscated name of androidx.recyclerview.widget.DefaultItemAnimator.
package b.x.a;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class e_2 extends DefaultItemAnimator {
}
