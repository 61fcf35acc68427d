package app.model;

/** One consent slide of the saving account: its picture and the audio that reads it out ("" for none). */
public class SavingAccountImage {
    public String imageUrl;
    public String audioUrl;

    public SavingAccountImage(String imageUrl, String audioUrl) {
        this.imageUrl = imageUrl;
        this.audioUrl = audioUrl;
    }
}
