/* Stand-in for the Alibaba auth SDK's CallbackContext (not served): no login runs, so results are dropped. */
package com.ali.auth.third.ui.context;

import android.content.Intent;

public class CallbackContext {
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
