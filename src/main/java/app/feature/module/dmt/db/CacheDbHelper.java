package app.feature.module.dmt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SQLite cache of server answers by service id (51: the money-transfer banks). */
public class CacheDbHelper {
    public final SQLiteOpenHelper openHelper;
    public SQLiteDatabase database;
    public final String[] columns = {"ServiceID", "RawData", "DataTimestamp"};

    public CacheDbHelper(Context context) {
        openHelper = new SQLiteOpenHelper(context, "dmt_cache.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE AppCacheData (ServiceID INTEGER PRIMARY KEY, RawData TEXT, DataTimestamp INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Stores the answer for the service, replacing the one before. */
    public void save(int serviceId, String rawData) {
        ContentValues values = new ContentValues();
        values.put("ServiceID", serviceId);
        values.put("RawData", rawData);
        values.put("DataTimestamp", System.currentTimeMillis());
        SQLiteDatabase db = openHelper.getWritableDatabase();
        db.insertWithOnConflict("AppCacheData", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }
}
