// Stand-in: c.r.a.u is the obfuscated name of com.squareup.picasso.Picasso: g(context) = with,
// e(path) = load, a(view, callback) = into; handed on to the served Picasso.
package c.r.a;

import android.content.Context;
import android.widget.ImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class u {
    public final Picasso picasso;

    private u(Picasso picasso) {
        this.picasso = picasso;
    }

    public static u g(Context context) {
        return new u(Picasso.with(context));
    }

    public Request e(String path) {
        return new Request(picasso.load(path));
    }

    public static class Request {
        public final RequestCreator creator;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        public void a(ImageView view, Callback callback) {
            creator.into(view, callback);
        }
    }
}
