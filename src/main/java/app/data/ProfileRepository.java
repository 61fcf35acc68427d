package app.data;

import android.content.Context;

/** The stored profile and service cache under the name most screens import; see app.db.ProfileRepository. */
public class ProfileRepository extends app.db.ProfileRepository {
    public ProfileRepository(Context context) {
        super(context);
    }
}
