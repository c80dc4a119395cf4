/*
 * Single-method callback that receives a View when a list's next page is to be loaded.
 */
package com.evbetec.ttshengqian.base.ui.recyclerview;

import android.view.View;

public interface OnListLoadNextPageListener {
    void onLoadNextPage(View view);
}
