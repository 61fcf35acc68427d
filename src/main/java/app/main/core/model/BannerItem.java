package app.main.core.model;

/** One banner of the home's sliders: the address of its image. */
public class BannerItem {
    public String imageUrl;
}
