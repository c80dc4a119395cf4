package com.evbetec.ttshengqian.base.ui;

import android.content.Context;

/**
 * Pull-to-refresh header of the product lists: ultra-ptr's material header.
 */
public class MaterialHeader extends in.srain.cube.views.ptr.header.MaterialHeader {
    public MaterialHeader(Context context) {
        super(context);
    }
}
