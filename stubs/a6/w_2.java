// Stand-in for AndroidX WebKit's WebSettingsCompat force dark: dark (s) or light (B) web content.
package a6;

import android.webkit.WebSettings;

public class w_2 {
    public static void s(WebSettings settings) {
        settings.setForceDark(WebSettings.FORCE_DARK_ON);
    }

    public static void B(WebSettings settings) {
        settings.setForceDark(WebSettings.FORCE_DARK_OFF);
    }
}
