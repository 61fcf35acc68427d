package app.data;

/** A bank of the AEPS bank list: name, id and logo URL (the list builds it in that order). */
public class AepsBank {
    public String name, id, logoUrl;

    public AepsBank(String name, String id, String logoUrl) {
        this.name = name;
        this.id = id;
        this.logoUrl = logoUrl;
    }
}
