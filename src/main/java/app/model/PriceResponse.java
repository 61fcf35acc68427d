package app.model;

/** A price response as the server's JSON carries it (keys = field names). */
public class PriceResponse {

    public static class Data {

        public static class PriceItem {
            public String cityCode;
            public String countryCode;
            public String districtCode;
            public String locality;
            public String pinCode;
            public String stateCode;
        }
    }
}
