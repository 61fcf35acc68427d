// Stand-in: b.p.a.a_2 is the obfuscated name of androidx.fragment.app.BackStackRecord;
// new a_2(manager) is the inlined manager.beginTransaction().
package b.p.a;

import androidx.fragment.app.FragmentManager;

public class a_2 extends i0 {
    public a_2(FragmentManager manager) {
        super(manager.beginTransaction());
    }
}
