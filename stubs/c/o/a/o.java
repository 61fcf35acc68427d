// Stand-in: c.o.a.o is the mPOS card-reader SDK's transaction result, as the POS payment callbacks
// receive it: c = the response payload, d = the status code, b = the message.
package c.o.a;

public class o {
    public String b;
    public String c;
    public String d;

    public o(String code, String message, String payload) {
        this.d = code;
        this.b = message;
        this.c = payload;
    }
}
