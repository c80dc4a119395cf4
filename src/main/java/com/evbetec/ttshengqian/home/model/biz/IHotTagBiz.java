/*
 * Contract for loading hot search tags, either delivered through a callback or appended later into
 * a list supplied by the caller.
 */
package com.evbetec.ttshengqian.home.model.biz;

import android.content.Context;

import com.evbetec.ttshengqian.base.network.callback.NetworkCallback;
import com.evbetec.ttshengqian.home.model.pojo.Tag;
import com.evbetec.ttshengqian.home.model.pojo.TagListBean;

import java.util.List;
import java.util.Map;

public interface IHotTagBiz {
    void getHotTags(Map<String, Object> params, NetworkCallback<TagListBean> callback);

    void getHotTagsAsync(Context context, List<Tag> tags);
}
