/*
 * Maps a site id to an icon. getImgResourceBySiteId returns a resource id: the Tmall icon for 2,
 * and the Taobao icon for 1 and any other value. getDrawableBySiteId loads the drawable itself,
 * falls back to a generic icon for ids other than 1 and 2, and sets its bounds.
 */
package com.evbetec.ttshengqian.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.evbetec.ttshengqian.R;

public class SiteIconUtils {
    public static int getImgResourceBySiteId(int siteId) {
        int id = R.drawable.ic_site_taobao;
        switch (siteId) {
            case 1:
                id = R.drawable.ic_site_taobao;
                break;
            case 2:
                id = R.drawable.ic_site_tmall;
                break;
            default:
                id = R.drawable.ic_site_taobao;
                break;
        }
        return id;
    }

    public static Drawable getDrawableBySiteId(Context context, int siteId) {
        // Unlike getImgResourceBySiteId, any id other than 1 or 2 keeps this generic icon.
        int id = R.drawable.ic_site;
        Drawable drawable = null;
        switch (siteId) {
            case 1:
                id = R.drawable.ic_site_taobao;
                break;
            case 2:
                id = R.drawable.ic_site_tmall;
                break;
        }
        if (context != null) {
            // LOLLIPOP added the theme argument. A null theme resolves the drawable without theme
            // attributes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = context.getApplicationContext().getResources().getDrawable(id, null);
            } else {
                drawable = context.getApplicationContext().getResources().getDrawable(id);
            }
        }
        if (drawable != null) {
            // Gives the drawable a rect from its minimum size, e.g. (0, 0, 48, 48) for a 48x48
            // minimum; without one its bounds stay empty.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // Null when context is null.
        return drawable;
    }
}
