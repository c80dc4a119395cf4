/*
 * Fetches the hot search tags over Retrofit. The result either goes to a caller's NetworkCallback
 * as a parsed TagListBean or is appended straight into a caller-owned list. Both requests send
 * only the app id from Constant.SETTING_INFO and store their Call in one field, so cancel() stops
 * only the request started most recently.
 */
package com.evbetec.ttshengqian.home.model.biz;

import android.content.Context;
import android.widget.Toast;

import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.config.Constant;
import com.evbetec.ttshengqian.base.network.CancelRequest;
import com.evbetec.ttshengqian.base.network.ICancelRequest;
import com.evbetec.ttshengqian.base.network.RetrofitScheduler;
import com.evbetec.ttshengqian.base.network.callback.CommonCallback;
import com.evbetec.ttshengqian.base.network.callback.NetworkCallback;
import com.evbetec.ttshengqian.base.utils.ToastUtils;
import com.evbetec.ttshengqian.home.model.pojo.Tag;
import com.evbetec.ttshengqian.home.model.pojo.TagListBean;
import com.evbetec.ttshengqian.home.model.service.HotTagService;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

public class HotTagBiz implements IHotTagBiz, ICancelRequest {
    /**
     * Holds the latest enqueued call; each fetch overwrites it, so an earlier request can no
     * longer be cancelled through this object.
     */
    private Call mCall;

    @Override
    public void getHotTags(Map<String, Object> params, NetworkCallback<TagListBean> callback) {
        Retrofit retrofit = RetrofitScheduler.getInstance().getTRetro();
        HotTagService service = retrofit.create(HotTagService.class);
        mCall = service.getHotTags(Constant.SETTING_INFO.appId);
        mCall.enqueue(new CommonCallback<>(callback));
    }

    @Override
    public void getHotTagsAsync(final Context context, final List<Tag> tags) {
        Retrofit retrofit = RetrofitScheduler.getInstance().getTRetro();
        HotTagService service = retrofit.create(HotTagService.class);
        mCall = service.getHotTags(Constant.SETTING_INFO.appId);
        mCall.enqueue(new CommonCallback<>(new NetworkCallback<TagListBean>() {
            @Override
            public void onSuccess(TagListBean tagListBean) {
                if (tagListBean != null) {
                    // The first entry of the response, if any, is dropped before the rest are
                    // appended.
                    if (!tagListBean.getlists().isEmpty()) {
                        tagListBean.getlists().remove(0);
                    }
                    tags.addAll(tagListBean.getlists());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showTextView(context, R.string.network_error, Toast.LENGTH_SHORT);
            }
        }));
    }

    @Override
    public void cancel() {
        new CancelRequest(mCall).cancel();
    }
}
