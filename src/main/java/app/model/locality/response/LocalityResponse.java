package app.model.locality.response;

import java.util.ArrayList;

/** The localities of a pin code as the pin code lookup answers them (data.localities). */
public class LocalityResponse {
    public Data data;

    public static class Data {
        public ArrayList<LocalityItem> localities;
    }
}
