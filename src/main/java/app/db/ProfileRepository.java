package app.db;

import android.content.Context;

/** The stored profile and service cache under the name some callers import; see app.data.ProfileRepository. */
public class ProfileRepository extends app.data.ProfileRepository {
    public ProfileRepository(Context context) {
        super(context);
    }
}
