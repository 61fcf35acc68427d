package app.model.occupation.list;

/** An occupation a policy may be issued for. */
public class OccupationItem {
    public String name;
}
