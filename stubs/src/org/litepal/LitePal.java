/* Replacement for LitePal (not served): the app only initializes it, which keeps the application context. */
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
