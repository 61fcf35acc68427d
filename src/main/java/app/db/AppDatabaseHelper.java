package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local SQLite database: UserMaster holds the signed-in agent's profile (its JSON, plus the
 * columns that screens update in place), AppCacheData the cached service-list answers by ServiceID.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "lorvitor.db";
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_USER = "UserMaster";
    public static final String TABLE_CACHE = "AppCacheData";

    public AppDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE UserMaster (id INTEGER PRIMARY KEY AUTOINCREMENT, UserData TEXT, Balance TEXT,"
                + " Logo TEXT, business_gst_no TEXT, business_gstn_image TEXT, business_pan TEXT,"
                + " business_pan_image TEXT)");
        db.execSQL("CREATE TABLE AppCacheData (id INTEGER PRIMARY KEY AUTOINCREMENT, ServiceID INTEGER,"
                + " RawData TEXT, DataTimestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS UserMaster");
        db.execSQL("DROP TABLE IF EXISTS AppCacheData");
        onCreate(db);
    }

    /** Number of rows in table (one of this database's tables). */
    public int getRecordCount(String table) {
        SQLiteDatabase db = getReadableDatabase();
        try (Cursor cursor = db.query(table, new String[]{"COUNT(*)"}, null, null, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
