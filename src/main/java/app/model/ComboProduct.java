package app.model;

/**
 * A combo of the services shop (keys = field names): several products at one price in rupees and in
 * coins, whether it is bought ("1"), and whether it holds a physical item sent to a delivery address.
 */
public class ComboProduct extends JsonParcelable {

    public static final Creator<ComboProduct> CREATOR = creator(ComboProduct.class);

    public String comboId;
    /** The combo's name. */
    public String productName;
    /** The names of the products in the combo. */
    public String serviceName;
    public String product_ids;
    public String description;
    public String imageUrl;
    public String purchased;
    public String isPhysicalProduct;
    public Boolean isAddressRequire;
    public int amount;
    public int coins;

    public String getComboId() {
        return comboId;
    }

    public String getComboName() {
        return productName;
    }

    public String getProductNames() {
        return serviceName;
    }

    public String getProduct_ids() {
        return product_ids;
    }

    public String getDescription() {
        return description;
    }

    public int getAmount() {
        return amount;
    }

    public int getCoins() {
        return coins;
    }

    public String getIcon() {
        return imageUrl;
    }

    public String getDocumentUrl() {
        return imageUrl;
    }

    public String getDocumentId() {
        return comboId;
    }

    public String getDocumentPath() {
        return imageUrl;
    }

    public String isPhysicalProduct() {
        return isPhysicalProduct;
    }

    public Boolean isAddressRequire() {
        return isAddressRequire;
    }

    public String getTransactionStatus() {
        return purchased;
    }
}
