/*
 * Feeds a list of plain strings to a FlowLayout as tags. Each string becomes its own TextView
 * inflated from item_tag, with the string as its text. The inflater is made once from the context
 * and reused for every tag.
 */
package com.evbetec.ttshengqian.home.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evbetec.ttshengqian.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class HistoryAdapter extends TagAdapter<String> {
    private LayoutInflater mInflater;

    public HistoryAdapter(Context context, List<String> records) {
        super(records);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // The parent is passed with attachToRoot false, so the FlowLayout supplies the layout
        // params but does the attaching itself; the root of item_tag must be a TextView.
        TextView tg = (TextView) mInflater.inflate(R.layout.item_tag, parent, false);
        tg.setText(s);
        return tg;
    }
}
