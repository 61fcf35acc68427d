// Stand-in for the phone's contacts provider (ContactsContract), which Robolectric does not have: the receipt
// screens save the number they share a receipt with as a temporary contact, look it up, and delete it later.
// A test registers it under Robolectric:
//   ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
// It keeps the contacts in `contacts` (raw contact id -> {display name, number}): inserts of raw contacts and of
// their name and phone rows (as applyBatch hands them on), phone lookups by number, deletes by lookup key (the id).
package stub.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactsProvider extends ContentProvider {
    public final Map<Long, String[]> contacts = new LinkedHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
            long id = contacts.size() + 1;
            contacts.put(id, new String[2]);
            return ContentUris.withAppendedId(uri, id);
        }
        String[] contact = contacts.get(values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID));
        String mime = values.getAsString(ContactsContract.Data.MIMETYPE);
        contact[ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mime) ? 1 : 0] = values.getAsString(ContactsContract.Data.DATA1);
        return ContentUris.withAppendedId(uri, contacts.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String[] columns = projection != null ? projection : new String[]{ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.LOOKUP_KEY};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map.Entry<Long, String[]> c : contacts.entrySet()) {
            if (!uri.getLastPathSegment().equals(c.getValue()[1])) continue;
            List<Object> row = new ArrayList<>();
            for (String column : columns) {
                row.add(column.equals(ContactsContract.PhoneLookup.NUMBER) ? c.getValue()[1]
                        : column.equals(ContactsContract.PhoneLookup.DISPLAY_NAME) ? c.getValue()[0] : String.valueOf(c.getKey()));
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return contacts.remove(Long.valueOf(uri.getLastPathSegment())) == null ? 0 : 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
