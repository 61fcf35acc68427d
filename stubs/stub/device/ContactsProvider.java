// Stand-in for the phone's contacts provider (authority com.android.contacts), which a Robolectric run lacks.
// The WhatsApp receipt share saves the number it is given as a contact (a raw contact, then its name and phone
// rows), looks it up by number (PhoneLookup) and deletes it later by lookup key; this provider keeps those
// contacts in memory and answers the same. A test registers it:
//   Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
package stub.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class ContactsProvider extends ContentProvider {
    /** The saved contacts by id (also their lookup key): name, number. */
    public final Map<Long, String[]> contacts = new LinkedHashMap<>();
    private long lastId;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri.getPathSegments().get(0).equals("raw_contacts")) {
            contacts.put(++lastId, new String[2]);
            return ContentUris.withAppendedId(uri, lastId);
        }
        String[] contact = contacts.get(values.getAsLong("raw_contact_id"));
        if (contact == null) return null;
        contact[values.getAsString("mimetype").endsWith("/name") ? 0 : 1] = values.getAsString("data1");
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[]{"_id", "number", "display_name", "lookup"};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map.Entry<Long, String[]> c : contacts.entrySet()) {
            if (!uri.getLastPathSegment().equals(c.getValue()[1])) continue;
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = columns[i].equals("number") ? c.getValue()[1] : columns[i].equals("display_name") ? c.getValue()[0] : c.getKey();
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return contacts.remove(Long.valueOf(uri.getLastPathSegment())) != null ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
