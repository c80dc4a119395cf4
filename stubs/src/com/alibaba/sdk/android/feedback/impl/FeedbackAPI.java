/* Stand-in for the Alibaba feedback SDK (not served): feedback goes to a mail app the plain Android way. */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FeedbackAPI {
    private static Context sContext;
    private static String sAppKey;

    public static void init(Application application, String appKey, String appSecret) {
        sContext = application;
        sAppKey = appKey;
    }

    public static void openFeedbackActivity() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "feedback " + sAppKey);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }
}
