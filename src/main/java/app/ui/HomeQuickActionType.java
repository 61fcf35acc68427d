package app.ui;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.main.core.model.CardItem;

/** The type of the home's saved quick-action list ("Home" preferences), for Gson. */
public class HomeQuickActionType extends TypeToken<ArrayList<CardItem>> {
    public final DashboardFragment fragment;

    public HomeQuickActionType(DashboardFragment fragment) {
        this.fragment = fragment;
    }
}
