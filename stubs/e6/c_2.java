// Stand-in for Play Review's ReviewManagerFactory.
package e6;

import android.content.Context;

public class c_2 {
    public static b_2 create(Context context) {
        return new g_2();
    }
}
