// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase Instance ID; the served one
// needs a configured FirebaseApp and Google's servers). It takes the served class's place and gives
// an id per install: made once, kept in the app's shared preferences.
package com.google.firebase.iid;

import android.app.Application;
import android.content.SharedPreferences;
import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private String id;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    public synchronized String getId() {
        if (id != null) return id;
        SharedPreferences preferences = preferences();
        id = preferences == null ? null : preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
            if (preferences != null) preferences.edit().putString("id", id).apply();
        }
        return id;
    }

    /** The running application's preferences (the stand-in is not handed a context). */
    private static SharedPreferences preferences() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app == null ? null : app.getSharedPreferences("instance_id", 0);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
