package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

/**
 * The signed-in agent's stored profile (UserMaster) and the cached service answers (AppCacheData by
 * ServiceID). The other ProfileRepository names extend this one (app.data.ProfileRepository directly,
 * the rest through it). A profile is handed out as an instance of the last B2bUser name (see
 * app.model.B2bUser), so it fits whichever B2bUser the caller imports.
 */
public class ProfileRepository {

    public final AppDatabaseHelper dbHelper;
    public final AppDatabaseHelper openHelper;
    public SQLiteDatabase database;
    private final Gson gson = new Gson();

    public ProfileRepository(Context context) {
        dbHelper = new AppDatabaseHelper(context);
        openHelper = dbHelper;
    }

    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /** The stored profile, or an empty one when none is stored; column edits (Balance, GST, PAN) included. */
    @SuppressWarnings("unchecked")
    public <U extends app.model.B2bUser> U getProfile() {
        app.model.B2bUser user = null;
        try (Cursor c = dbHelper.getReadableDatabase().query("UserMaster", null, null, null, null, null, "id DESC", "1")) {
            if (c.moveToFirst()) {
                user = gson.fromJson(c.getString(c.getColumnIndexOrThrow("UserData")), lib.app.core.model.B2bUser.class);
                String balance = c.getString(c.getColumnIndexOrThrow("Balance"));
                if (user != null && balance != null && !balance.isEmpty()) user.balance = Double.parseDouble(balance);
                String gst = c.getString(c.getColumnIndexOrThrow("business_gst_no"));
                if (user != null && gst != null) user.gstNumber = gst;
                String pan = c.getString(c.getColumnIndexOrThrow("business_pan"));
                if (user != null && pan != null) user.panNumber = pan;
            }
        }
        return (U) (user == null ? new lib.app.core.model.B2bUser() : user);
    }

    public <U extends app.model.B2bUser> U getUser() {
        return getProfile();
    }

    public <U extends app.model.B2bUser> U getUserDetails() {
        return getProfile();
    }

    public <U extends app.model.B2bUser> U getUserProfile() {
        return getProfile();
    }

    public <U extends app.model.B2bUser> U getLoggedInUser() {
        return getProfile();
    }

    public <U extends app.model.B2bUser> U fetchB2bUser() {
        return getProfile();
    }

    public <U extends app.model.B2bUser> U fetch() {
        return getProfile();
    }

    public <U extends app.model.B2bUser> U refresh() {
        return getProfile();
    }

    /** Stores user as the one profile. */
    public void saveProfile(app.model.B2bUser user) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("UserMaster", null, null);
        ContentValues values = new ContentValues();
        values.put("UserData", gson.toJson(user));
        values.put("Balance", String.valueOf(user.balance));
        values.put("business_gst_no", user.gstNumber);
        values.put("business_pan", user.panNumber);
        db.insert("UserMaster", null, values);
    }

    public void save(app.model.B2bUser user) {
        saveProfile(user);
    }

    public void insert(app.model.B2bUser user) {
        saveProfile(user);
    }

    public void insertUser(app.model.B2bUser user) {
        saveProfile(user);
    }

    public void deleteProfile() {
        dbHelper.getWritableDatabase().delete("UserMaster", null, null);
    }

    public void deleteAll() {
        deleteProfile();
    }

    public void clearUsers() {
        deleteProfile();
    }

    public void clear() {
        deleteProfile();
    }

    /** Replaces the cached answer of service serviceId. */
    public void cacheServiceResponse(int serviceId, String data) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("AppCacheData", "ServiceID = ?", new String[]{String.valueOf(serviceId)});
        ContentValues values = new ContentValues();
        values.put("ServiceID", serviceId);
        values.put("RawData", data);
        values.put("DataTimestamp", System.currentTimeMillis());
        db.insert("AppCacheData", null, values);
    }

    public void store(int serviceId, String data) {
        cacheServiceResponse(serviceId, data);
    }

    public void saveData(int serviceId, String data) {
        cacheServiceResponse(serviceId, data);
    }

    /** The cached answer of service serviceId, or null. */
    public String getCachedData(int serviceId) {
        try (Cursor c = dbHelper.getReadableDatabase().query("AppCacheData", new String[]{"RawData"}, "ServiceID = ?",
                new String[]{String.valueOf(serviceId)}, null, null, "id DESC", "1")) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public String getCache(int serviceId) {
        return getCachedData(serviceId);
    }

    public String getString(int serviceId) {
        return getCachedData(serviceId);
    }
}
