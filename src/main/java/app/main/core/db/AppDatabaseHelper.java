package app.main.core.db;

import android.content.Context;

/** The app's local database under the name the home screen imports; see app.db.AppDatabaseHelper. */
public class AppDatabaseHelper extends app.db.AppDatabaseHelper {
    public AppDatabaseHelper(Context context) {
        super(context);
    }
}
