package app.model;

/** One row of the language list: its name in its own script and its language code ("hi"). */
public class LanguageItem {
    public String name;
    public String code;

    public LanguageItem(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
