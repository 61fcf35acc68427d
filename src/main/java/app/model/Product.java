package app.model;

/**
 * A service or product of the services shop (keys = field names): its prices in rupees and in coins,
 * whether it is bought ("1"), and whether it is a physical item sent to a delivery address. A
 * service without a parent is one of the shop's main services.
 */
public class Product extends JsonParcelable {

    public static final Creator<Product> CREATOR = creator(Product.class);

    public String product_id;
    public String parentId;
    public String serviceName;
    public String productName;
    public String description;
    public String imageUrl;
    public String purchased;
    public String is_physical_product;
    public Boolean is_address_require;
    public int amount;
    public int coins;

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return productName;
    }

    /** The service the product belongs to. */
    public String getProduct_type() {
        return serviceName;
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

    public String getUrl() {
        return imageUrl;
    }

    public String getDocument_url() {
        return imageUrl;
    }

    public String getDocument_id() {
        return product_id;
    }

    public String getIs_physical_product() {
        return is_physical_product;
    }

    public Boolean getIs_address_require() {
        return is_address_require;
    }

    public String getPurchase_status() {
        return purchased;
    }

    public String getTransactionStatus() {
        return purchased;
    }
}
