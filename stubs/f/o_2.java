// Stand-in for AppCompat's dialog: Android's own dialog.
package f;

import android.app.Dialog;
import android.content.Context;

public class o_2 extends Dialog {
    public o_2(Context context) {
        super(context);
    }
}
