package app.model;

/** A place picked on the location screen (ChooseLocationScreen), handed back under the "Location" extra. */
public class LocationModel extends JsonParcelable {

    public static final Creator<LocationModel> CREATOR = creator(LocationModel.class);

    public double latitude;
    public double longitude;
    public String address;

    public LocationModel(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }
}
