// Stand-in: c.g.d.a.e.m_2 is MPAndroidChart's PieData, holding its one data set.
package c.g.d.a.e;

public class m_2 extends f_2 {
    public m_2(n set) {
        b(set);
        i.add(set);
    }
}
