// Stand-in for appcompat's AlertDialog.Builder (not served by our registries): hands on to the
// framework's builder.
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class t extends AlertDialog.Builder {
    public t(Context context) {
        super(context);
    }

    public void a(CharSequence title) {
        setTitle(title);
    }

    public void b(CharSequence message) {
        setMessage(message);
    }

    public void a(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
    }

    public void b(CharSequence text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
    }

    public void c() {
        show();
    }
}
