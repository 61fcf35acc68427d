// Stand-in: b.l.a.a_2 is the obfuscated name of androidx.documentfile.provider.DocumentFile.
// Holds the real DocumentFile; the obfuscated getters hand on to it.
package b.l.a;

import android.content.Context;
import android.net.Uri;
import androidx.documentfile.provider.DocumentFile;

public class a_2 {
    public final DocumentFile file;

    public a_2(DocumentFile file) {
        this.file = file;
    }

    /** fromSingleUri(context, uri) */
    public static a_2 b(Context context, Uri uri) {
        return new a_2(DocumentFile.fromSingleUri(context, uri));
    }

    /** getName() */
    public String c() {
        return file.getName();
    }

    /** getType() */
    public String d() {
        return file.getType();
    }

    /** getUri() */
    public Uri e() {
        return file.getUri();
    }

    /** length() */
    public long a() {
        return file.length();
    }
}
