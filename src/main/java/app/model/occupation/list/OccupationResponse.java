package app.model.occupation.list;

import java.util.ArrayList;

/** The occupations the policy form offers (data.occupations). */
public class OccupationResponse {
    public Data data;

    public static class Data {
        public ArrayList<OccupationItem> occupations = new ArrayList<>();
    }
}
