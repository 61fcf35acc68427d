package app.model;

import java.util.ArrayList;

/** One page of the business charts: the measure (income, volume or count) and a slice per service. */
public class ChartGroup {

    public String title;
    public String name;
    public ArrayList<ChartEntry> entries;

    public ChartGroup(String title, ArrayList<ChartEntry> entries) {
        this.title = title;
        this.name = title;
        this.entries = entries;
    }
}
