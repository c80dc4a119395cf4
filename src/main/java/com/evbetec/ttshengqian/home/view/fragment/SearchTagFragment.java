/*
 * Builds a search suggestion panel that shows saved search history and hot tags, each in its own
 * TagFlowLayout, with a button that clears the history. Hot tags come from the arguments. When
 * none were passed, they are fetched from HotTagBiz into the list the adapter already holds.
 * History is read from HistoryHelper, and its adapter is attached 300 ms later. Tapping any tag
 * only forwards its text to the OnTagClickListener set by the host, which must be set before the
 * first click. The root view starts transparent and fades in from initData.
 */
package com.evbetec.ttshengqian.home.view.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.fragment.BaseFragment;
import com.evbetec.ttshengqian.base.network.ParametersManager;
import com.evbetec.ttshengqian.base.network.callback.NetworkCallback;
import com.evbetec.ttshengqian.base.utils.HistoryHelper;
import com.evbetec.ttshengqian.base.utils.ToastUtils;
import com.evbetec.ttshengqian.home.model.biz.HotTagBiz;
import com.evbetec.ttshengqian.home.model.pojo.Tag;
import com.evbetec.ttshengqian.home.model.pojo.TagListBean;
import com.evbetec.ttshengqian.home.view.adapter.HistoryAdapter;
import com.evbetec.ttshengqian.home.view.adapter.HotTagsAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchTagFragment extends BaseFragment {

    private static final String BUNDLE_HOT_TAGS = "HotTagsBundle";
    private HistoryHelper mHistoryHelper;
    private OnTagClickListener mTagClickListener;
    private List<String> mHistoryList;
    private HotTagsAdapter mHotTagsAdapter;
    private List<Tag> mHotTags;
    private String[] mClassificationNames;

    private View mRootView;

    @BindView(R.id.flow_history)
    TagFlowLayout mHistoryFlowLayout;
    @BindView(R.id.flow_hot_tags)
    TagFlowLayout mHotTagsFlowLayout;
    @BindView(R.id.btn_clear_history)
    Button mClearHistoryBtn;
    @BindView(R.id.tv_no_history)
    TextView mNoHistoryTv;

    public static SearchTagFragment getInstance(ArrayList<Tag> hotTags) {
        SearchTagFragment fragment = new SearchTagFragment();
        Bundle bd = new Bundle();
        bd.putParcelableArrayList(BUNDLE_HOT_TAGS, hotTags);
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    public View onCreateRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_search_tag, container, false);
        // Starts fully transparent, so the panel stays invisible until initData fades it in.
        mRootView.setAlpha(0);
        return mRootView;
    }

    @Override
    public void initViews(View v) {

    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        if(getArguments() != null) {
            mHotTags = getArguments().getParcelableArrayList(BUNDLE_HOT_TAGS);
        }
        // Only a missing list triggers a fetch; an empty list passed in is simply shown as empty.
        if(mHotTags == null) {
            mHotTags = new ArrayList<>();
            initHotTags();
        }
        mHotTagsAdapter = new HotTagsAdapter(getActivity(), mHotTags);
        mHotTagsFlowLayout.setAdapter(mHotTagsAdapter);

        mHistoryHelper = HistoryHelper.getInstance(getActivity());
        mHistoryList = mHistoryHelper.getSearchHistory();
        // A null or empty history hides the clear button and shows the empty text. INVISIBLE
        // rather than GONE keeps the text's space reserved while there is history.
        boolean isHistoryEmpty = mHistoryList == null || mHistoryList.isEmpty();
        mClearHistoryBtn.setVisibility(isHistoryEmpty ? View.GONE: View.VISIBLE);
        mNoHistoryTv.setVisibility(isHistoryEmpty ? View.VISIBLE: View.INVISIBLE);
        // The history adapter is attached 300 ms after the other views, so until then this layout
        // has no adapter, which clearHistory allows for.
        mHistoryFlowLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHistoryFlowLayout.setAdapter(new HistoryAdapter(getActivity(), mHistoryList));
            }
        }, 300);
    }

    private void initHotTags() {
        final Map<String, Object> params = ParametersManager.getInstance(getActivity()).initParameters(new ArrayMap<String, Object>());
        HotTagBiz hotTagBiz = new HotTagBiz();
        hotTagBiz.getHotTags(params, new NetworkCallback<TagListBean>() {
            @Override
            public void onSuccess(TagListBean tagListBean) {
                if (tagListBean != null) {
                    mHotTags.clear();
                    // The first entry of the response, if any, is dropped and the rest are shown,
                    // unlike SearchCouponFragment, which keeps every entry.
                    if (!tagListBean.getlists().isEmpty()) {
                        tagListBean.getlists().remove(0);
                    }
                    mHotTags.addAll(tagListBean.getlists());
                    mHotTagsAdapter.notifyDataChanged();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showTextView(getActivity(), R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void initEven() {
        mHistoryFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Passes the history string at the clicked position. mTagClickListener must
                // already have been set through setOnTagClickListener, or the click throws a
                // NullPointerException.
                mTagClickListener.onTagClick(mHistoryList.get(position));
                return true;
            }
        });

        mHotTagsFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Hot tags forward only their name, so the host receives both kinds of tag as
                // plain search text.
                mTagClickListener.onTagClick(mHotTags.get(position).getName());
                return true;
            }
        });
    }

    @OnClick(R.id.btn_clear_history)
    protected void clearHistory() {
        // Clears both the stored history and the shown list, then switches to the same empty state
        // that initVariables uses when there is no history.
        mHistoryHelper.clear();
        mHistoryList.clear();
        mClearHistoryBtn.setVisibility(View.GONE);
        mNoHistoryTv.setVisibility(View.VISIBLE);
        if(mHistoryFlowLayout.getAdapter() != null) {
            mHistoryFlowLayout.getAdapter().notifyDataChanged();
        }
    }

    @Override
    public void initData() {
        if(mRootView != null) {
            mRootView.animate().alpha(1).setDuration(200).setStartDelay(600).setInterpolator(new DecelerateInterpolator()).start();
        }
    }

    public void updateHistory() {
        if( mHistoryList != null) {
            // The old list is emptied before the reference is replaced with a fresh read from
            // HistoryHelper, and the button and empty text then follow the new list's size.
            // Nothing happens before initVariables has set the list.
            mHistoryList.clear();
            mHistoryList = mHistoryHelper.getSearchHistory();
            mHistoryFlowLayout.getAdapter().notifyDataChanged();
            mClearHistoryBtn.setVisibility(mHistoryList.isEmpty() ? View.GONE: View.VISIBLE);
            mNoHistoryTv.setVisibility(mHistoryList.isEmpty() ? View.VISIBLE: View.INVISIBLE);
        }
    }


    /**
     * Pairs two parallel resource arrays by index into maps keyed "ids" and "names"; for example,
     * three images and three names give three maps. The names array must be at least as long as
     * the image array, and an entry that is not a resource yields id 0.
     */
    private List<Map<String, Object>> getClassificationData() {
        TypedArray ta = getResources().obtainTypedArray(R.array.classification_img_res_ids);
        int[] ids = new int[ta.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ta.getResourceId(i, 0);
        }
        // The TypedArray is recycled as soon as the ids are copied out, because it must not be
        // used after that.
        ta.recycle();
        mClassificationNames = getResources().getStringArray(R.array.classification_names);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            Map<String, Object> map = new ArrayMap<>();
            map.put("ids", ids[i]);
            map.put("names", mClassificationNames[i]);
            list.add(map);
        }
        return list;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing beyond the superclass state is saved. On recreation the hot tags come from the
        // arguments again and the history from HistoryHelper.
        super.onSaveInstanceState(outState);

    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mTagClickListener = listener;
    }

    /**
     * Receives the text of a clicked history entry or the name of a clicked hot tag.
     */
    public interface OnTagClickListener {
        void onTagClick(String msg);
    }
}
