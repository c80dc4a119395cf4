/*
 * Shows the search entry screen: a toolbar with a cart button, a search button and a flow of hot
 * search tags. The tag list comes from the fragment arguments. When the list is empty at the
 * moment the fragment is shown again, it is fetched from HotTagBiz instead. One ArrayList instance
 * is shared with HotTagsAdapter and refilled in place, so notifyDataChanged is enough to redraw
 * it. Tapping a tag or the search button opens SearchActivity with the whole tag list and a
 * starting query.
 */
package com.evbetec.ttshengqian.home.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.fragment.BaseFragment;
import com.evbetec.ttshengqian.base.network.ParametersManager;
import com.evbetec.ttshengqian.base.network.callback.NetworkCallback;
import com.evbetec.ttshengqian.base.utils.LogCat;
import com.evbetec.ttshengqian.base.utils.ToastUtils;
import com.evbetec.ttshengqian.home.model.biz.HotTagBiz;
import com.evbetec.ttshengqian.home.model.pojo.Tag;
import com.evbetec.ttshengqian.home.model.pojo.TagListBean;
import com.evbetec.ttshengqian.home.view.activity.SearchActivity;
import com.evbetec.ttshengqian.home.view.adapter.HotTagsAdapter;
import com.evbetec.ttshengqian.user.view.activity.CartsWebActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Map;

public class SearchCouponFragment extends BaseFragment {

    private static final String BUNDLE_HOT_TAGS = "HotTagsBundle";
    protected @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private HotTagsAdapter mHotTagsAdapter;
    private ArrayList<Tag> mHotTags;
    @BindView(R.id.flow_hot_tags)
    TagFlowLayout mHotTagsFlowLayout;

    /**
     * The list travels as parcelables in the arguments and is read back in initVariables, where a
     * null list becomes an empty one.
     */
    public static SearchCouponFragment getInstance(ArrayList<Tag> hotTags) {
        SearchCouponFragment fragment = new SearchCouponFragment();
        Bundle bd = new Bundle();
        bd.putParcelableArrayList(BUNDLE_HOT_TAGS, hotTags);
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    public View onCreateRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_coupon, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Relies on initVariables having replaced a missing list with an empty one. An empty list
        // is fetched again each time the fragment becomes visible, and a filled one is kept.
        if(!hidden && mHotTags.isEmpty()) {
            LogCat.d(getClass(), "HotTags is null");
            initHotTags();
        }
    }

    @Override
    public void initViews(View v) {
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(mToolbar);
        final ActionBar actionBar = activity.getSupportActionBar();
        // The custom view spans the bar's width and is shown alongside the title, since both the
        // title and the custom view are enabled.
        final View customView = initActionCustomView();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(customView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        }
    }

    private View initActionCustomView() {
        // Inflated without a parent, so its size comes from the LayoutParams passed to
        // setCustomView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_search_coupon_toolbar, null, false);
        final ImageButton cartsImgBtn = view.findViewById(R.id.imgbtn_menu_carts);
        cartsImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartsWebActivity.startActivity(getActivity());
            }
        });
        return view;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        if(getArguments() != null) {
            mHotTags = getArguments().getParcelableArrayList(BUNDLE_HOT_TAGS);
        }
        if(mHotTags == null) {
            mHotTags = new ArrayList<>();
        }
        // The adapter keeps this same list instance, which initHotTags later clears and refills in
        // place.
        mHotTagsAdapter = new HotTagsAdapter(getActivity(), mHotTags);
        mHotTagsFlowLayout.setAdapter(mHotTagsAdapter);
    }

    @Override
    public void initEven() {
        mHotTagsFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Opens the search with the clicked tag's name as the query and the full tag list
                // passed along.
                SearchActivity.startActivity(getActivity(), mHotTags, mHotTags.get(position).getName());
                return true;
            }
        });
    }

    @OnClick(R.id.btn_search)
    public void openSearchActivity() {
        // The empty string opens the search with no query filled in.
        SearchActivity.startActivity(getActivity(), mHotTags, "");
    }

    @Override
    public void initData() {

    }

    private void initHotTags() {
        final Map<String, Object> params = ParametersManager.getInstance(getActivity()).initParameters(new ArrayMap<String, Object>());
        HotTagBiz hotTagBiz = new HotTagBiz();
        hotTagBiz.getHotTags(params, new NetworkCallback<TagListBean>() {
            @Override
            public void onSuccess(TagListBean tagListBean) {
                // A null response leaves the current tags untouched; otherwise the old tags are
                // fully replaced, not appended to.
                if (tagListBean != null) {
                    mHotTags.clear();
                    mHotTags.addAll(tagListBean.getlists());
                    mHotTagsAdapter.notifyDataChanged();
                }
            }

            @Override
            public void onError(String msg) {
                // A failure only shows a short toast and leaves the list as it was, so a later
                // onHiddenChanged with an empty list tries again.
                ToastUtils.showTextView(getActivity(), R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

}
