package app.model;

/** A page of the onboarding pager: title, description and picture. */
public class IntroSlide {
    public String title;
    public String description;
    public int imageRes;
}
