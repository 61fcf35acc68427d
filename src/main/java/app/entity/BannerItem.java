package app.entity;

/** One banner: the image (URL or name) it shows. app.data.BannerItem and app.model.BannerItem extend it. */
public class BannerItem {
    public String image;
    public String imageUrl;
}
