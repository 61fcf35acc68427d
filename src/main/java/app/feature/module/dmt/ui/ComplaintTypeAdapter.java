package app.feature.module.dmt.ui;

import java.util.ArrayList;

/** The complaint types offered on the complaint form, by id and name. */
public class ComplaintTypeAdapter {
    public final ArrayList<String> ids = new ArrayList<>(), names = new ArrayList<>();
}
