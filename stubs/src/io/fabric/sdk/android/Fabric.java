/* Stand-in for Fabric (not served): crash reporting is not rebuilt; the kits are only kept. */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Object[] sKits;

    public static void with(Context context, Object... kits) {
        sKits = kits;
    }
}
