/*
 * Feeds a list of Tag objects to a FlowLayout as hot tags. Each tag becomes its own TextView
 * inflated from item_hot_tag and shows only the tag's name. The inflater is made once from the
 * context and reused for every tag.
 */
package com.evbetec.ttshengqian.home.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.home.model.pojo.Tag;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class HotTagsAdapter extends TagAdapter<Tag> {
  private LayoutInflater mInflater;

  public HotTagsAdapter(Context context, List<Tag> tags) {
    super(tags);
    mInflater = LayoutInflater.from(context);
  }

  @Override public View getView(FlowLayout parent, int position, Tag tag) {
    TextView tg = (TextView) mInflater.inflate(R.layout.item_hot_tag, parent, false);
    tg.setText(tag.getName());
    return tg;
  }
}
