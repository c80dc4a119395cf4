/*
 * Loads the home screen's tab list and forwards small pieces of home data to an IHomeView.
 * initFragments builds a request map holding the chosen sex, sends it through Retrofit, and then
 * fills a caller-owned tab list. It calls createFragments in every outcome, falling back to a
 * built-in tab list when the request fails or returns no usable body. The pending tab call is kept
 * in a field so cancelRequest can stop it later. Hot tags and red-packet data are delegated to
 * their own biz classes.
 */
package com.evbetec.ttshengqian.home.presenter;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.evbetec.ttshengqian.base.config.SettingManager;
import com.evbetec.ttshengqian.base.network.ParametersManager;
import com.evbetec.ttshengqian.base.network.RetrofitScheduler;
import com.evbetec.ttshengqian.base.network.callback.NetworkCallback;
import com.evbetec.ttshengqian.base.utils.LogCat;
import com.evbetec.ttshengqian.home.model.biz.HotTagBiz;
import com.evbetec.ttshengqian.home.model.biz.RedPacketBiz;
import com.evbetec.ttshengqian.home.model.pojo.RedPacket;
import com.evbetec.ttshengqian.home.model.pojo.Tab;
import com.evbetec.ttshengqian.home.model.pojo.TabListBean;
import com.evbetec.ttshengqian.home.model.pojo.Tag;
import com.evbetec.ttshengqian.home.model.service.TabsService;
import com.evbetec.ttshengqian.home.view.IHomeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HomePresenter {

    private static final String TAG = "HomePresenter";
    private Context mContext;
    private IHomeView mHomeView;
    private ParametersManager mParametersManager;
    /**
     * Holds the most recent tab request so cancelRequest can reach it. Each initFragments call
     * replaces it.
     */
    private Call<TabListBean> mTabCall;

    public HomePresenter(Context context, IHomeView homeView) {
        mContext = context;
        mHomeView = homeView;
        mParametersManager = ParametersManager.getInstance(context);
    }

    public void chooseSex() {
        int launcherCount = SettingManager.getLauncherCount(mContext);
        LogCat.d(TAG, "chooseSex: " + launcherCount);
        // A launcher count of 0 or 1 shows the dialog. For example, a count of 2 skips it.
        if (launcherCount <= 1) {
            mHomeView.showSexDialog();
        }
    }

    public void initFragments(final int sex, final List<Tab> tabs) {
        // The constructor already sets this field, so this only re-fetches the shared instance if
        // the field has been cleared.
        if (mParametersManager == null) {
            mParametersManager = ParametersManager.getInstance(mContext);
        }
        Map<String, Object> parameter = new ArrayMap<>();
        parameter.put("sex", sex);
        // The map goes to ParametersManager before it is used as the getTabs argument, so whatever
        // initParameters puts into it travels with the request.
        mParametersManager.initParameters(parameter);
        Retrofit retrofit = RetrofitScheduler.getInstance().getTPrefixV1Retro();
        TabsService tabsService = retrofit.create(TabsService.class);
        mTabCall = tabsService.getTabs(parameter);
        // The caller's list is emptied at once, before the request completes. The callback later
        // refills that same list object, so the caller must not expect its old contents to
        // survive.
        if (!tabs.isEmpty()) {
            tabs.clear();
        }
        mTabCall.enqueue(new Callback<TabListBean>() {
            @Override
            public void onResponse(Call<TabListBean> call, Response<TabListBean> response) {
                TabListBean tabListBean = response.body();
                if (tabListBean == null) {
                    tabs.addAll(initDefaultTabs(sex));
                    mHomeView.createFragments(tabs);
                } else {
                    // Only a code of 0 takes the server's tabs. Any other code, like a null body
                    // or a failure, falls back to initDefaultTabs.
                    if (tabListBean.getCode() == 0) {
                        tabs.addAll(tabListBean.getTabs());
                    } else {
                        tabs.addAll(initDefaultTabs(sex));
                    }
                    mHomeView.createFragments(tabs);
                }
            }

            @Override
            public void onFailure(Call<TabListBean> call, Throwable t) {
                LogCat.d(TAG, t.getMessage());
                tabs.addAll(initDefaultTabs(sex));
                mHomeView.createFragments(tabs);
            }
        });
    }

    /**
     * Builds a fixed fallback tab list by pairing the ids and names by index. Both arrays have 11
     * entries, so this makes 11 tabs. A new list is returned on each call.
     */
    private List<Tab> initDefaultTabs(int sex) {
        List<Tab> tabs = new ArrayList<>();
        int[] colIds = {0, 4, 2, 3, 6, 5, 7, 8, 10, 11, 12};
        String[] colNames = {"实时推荐", "居家", "母婴", "美妆", "美食", "鞋包配饰", "问题", "家电数码", "女装", "内衣", "男装"};
        for (int i = 0; i < colIds.length; i++) {
            Tab tab = new Tab(colIds[i], colNames[i]);
            tabs.add(tab);
        }
        return tabs;
    }

    /**
     * Creates a new HotTagBiz for each call and hands it the caller's list to fill.
     */
    public void initHotTags(List<Tag> tags) {
        HotTagBiz hotTagBiz = new HotTagBiz();
        hotTagBiz.getHotTagsAsync(mContext, tags);
    }

    public void getRedPacketInfo() {
        RedPacketBiz redPacketBiz = new RedPacketBiz();
        redPacketBiz.getRedPacketInfo(new NetworkCallback<RedPacket>() {
            @Override
            public void onSuccess(RedPacket redPacket) {
                mHomeView.showRedPacket(redPacket);
            }

            @Override
            public void onError(String message) {
                // Errors are only logged, so the view gets no call when the red-packet request
                // fails.
                LogCat.d(TAG, message);
            }
        });
    }

    public void cancelRequest() {
        // Cancels only a call that has been enqueued and is not already cancelled. If
        // initFragments has never run, nothing happens.
        if (mTabCall != null && mTabCall.isExecuted() && !mTabCall.isCanceled()) {
            LogCat.d(TAG, "isExecuted: " + mTabCall.isExecuted() + ", isCanceled: " + mTabCall.isCanceled());
            mTabCall.cancel();
            LogCat.d(TAG, "isExecuted: " + mTabCall.isExecuted() + ", isCanceled: " + mTabCall.isCanceled());
        }
    }
}
