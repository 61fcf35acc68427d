package app.model;

/** A reward as the server's JSON carries it (keys = field names). */
public class Reward {
    public String category;
    public String createdAt;
    public String created_at;
    public String description;
    public String endDate;
    public String expire_date;
    public String formatted_date;
    public String imageFile;
    public String imageUrl;
    public String parentId;
    public String price;
    public String redeem_point;
    public String restaurant_id;
    public String rewardId;
    public String rewardImage;
    public String rewardName;
    public String rewardPoints;
    public String reward_des;
    public String reward_id;
    public String reward_terms;
    public String reward_title;
    public String startDate;
    public String status;
    public String title;
    public String updatedAt;
    public String updated_at;
    public String user_id;

    public Reward() {
    }

    /** A reward of the library list, by position; title, image and price follow the name, image and points. */
    public Reward(String rewardId, String rewardName, String rewardImage, String rewardPoints, String parentId,
                  String description, String category, String status, String startDate, String endDate,
                  String createdAt, String updatedAt) {
        this.rewardId = rewardId;
        this.rewardName = rewardName;
        this.rewardImage = rewardImage;
        this.rewardPoints = rewardPoints;
        this.parentId = parentId;
        this.description = description;
        this.category = category;
        this.status = status;
        this.startDate = startDate;
        this.endDate = endDate;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.title = rewardName;
        this.imageUrl = rewardImage;
        this.price = rewardPoints;
    }
}
