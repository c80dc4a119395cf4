/*
 * Shows a pull-to-refresh list of products for either a collection id or a search keyword, in a
 * linear list or a two-column staggered grid. The factory methods pack the arguments into a
 * Bundle. initViews reads them and builds the layout, initVariables creates the presenter and
 * wraps its adapter with a load-more footer, and initEven wires pull refresh, paging, scrolling
 * and item clicks. The presenter does the loading and reports back through completeRefresh,
 * completeLoad, showEmptyPage, showErrorPage and the other view callbacks. Loading starts only
 * after initData has marked the fragment prepared and the fragment is visible to the user, reached
 * through initData or setUserVisibleHint.
 */
package com.evbetec.ttshengqian.home.view.fragment;

import android.animation.Animator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.fragment.BaseFragment;
import com.evbetec.ttshengqian.base.ui.MaterialHeader;
import com.evbetec.ttshengqian.base.ui.MaterialLoadMoreFooterView;
import com.evbetec.ttshengqian.base.ui.recyclerview.EndlessRecyclerOnScrollListener;
import com.evbetec.ttshengqian.base.ui.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.evbetec.ttshengqian.base.ui.recyclerview.RecyclerViewUtils;
import com.evbetec.ttshengqian.base.utils.AlibabaUtils;
import com.evbetec.ttshengqian.base.utils.LogCat;
import com.evbetec.ttshengqian.base.utils.ProductCacheBuilder;
import com.evbetec.ttshengqian.base.utils.ToastUtils;
import com.evbetec.ttshengqian.home.presenter.ProductListPresenter;
import com.evbetec.ttshengqian.home.view.IProductListView;
import com.evbetec.ttshengqian.home.view.activity.MainActivity;
import com.evbetec.ttshengqian.home.view.adapter.ProductAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Implements AnimatorListener so the refresh button's show and hide animation can set
 * mIsRefreshBtnAnim while it runs.
 */
public class ProductListFragment extends BaseFragment implements IProductListView, Animator.AnimatorListener {
    public static final String BUNDLE_COLLECTION_ID = "com.duoshoumama.shengqian.home.view.fragment.collectionId";
    public static final String BUNDLE_KEYWORD = "com.duoshoumama.shengqian.home.view.fragment.keyword";
    public static final String BUNDLE_AUTO_LOAD = "com.duoshoumama.shengqian.home.view.fragment.autoLoad";
    public static final String BUNDLE_LAYOUT_TYPE = "com.duoshoumama.shengqian.home.view.fragment.layoutType";
    public static final String SAVE_STATE_NEXT_ID = "NextIdSaveState";
    public static final String SAVE_STATE_PRODUCTS = "ProductsSaveState";
    public static final String SAVE_STATE_KEYWORD = "KeywordSaveState";
    public static final String SAVE_STATE_COLLECTION_ID = "CollectionIdSaveState";
    /**
     * Values for BUNDLE_LAYOUT_TYPE: initViews builds a LinearLayoutManager only for
     * LINEAR_LAYOUT, and any other value gets the staggered grid.
     */
    public static final int GRID_LAYOUT = 1;
    public static final int LINEAR_LAYOUT = 0;
    private static final String TAG = "ProductListFragment";
    private ProductListPresenter mListPresenter;
    private MainActivity mMainActivity;
    private RecyclerView.Adapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterAdapter;
    private MaterialLoadMoreFooterView mFooterView;
    private ProgressDialogFragment mProgressDialogFragment;
    private View mLoadingView;

    @BindView(R.id.recycler_products)
    protected RecyclerView mProductRecyclerView;
    @BindView(R.id.layout_refresh)
    protected PtrFrameLayout mRefreshLayout;
    @BindView(R.id.imgbtn_refresh)
    protected ImageButton mRefreshImgBtn;

    private View mRootView;
    private boolean mAutoLoad;
    private int mCollectionId;
    private String mKeyword;
    private boolean mPrepared;
    private int mLayoutType;
    /**
     * Shared by every refresh button animation rather than created on each scroll event.
     */
    private DecelerateInterpolator mDecelerateInter = new DecelerateInterpolator();
    /**
     * True from onAnimationStart to onAnimationEnd; the scroll listener starts no new button
     * animation while it is set.
     */
    private boolean mIsRefreshBtnAnim;
    /**
     * Distance that pushes the refresh button below the bottom edge; computed in showRefreshBtn
     * and kept between calls.
     */
    private float mTranslationY;

    public static ProductListFragment getInstance(String keyword) {
        // Keyword lists pass collection id -1; collection lists pass a null keyword.
        return getInstance(-1, keyword, false, LINEAR_LAYOUT);
    }

    public static ProductListFragment getInstance(String keyword, boolean autoLoad) {
        return getInstance(-1, keyword, autoLoad, LINEAR_LAYOUT);
    }

    public static ProductListFragment getInstance(String keyword, boolean autoLoad, int layoutType) {
        return getInstance(-1, keyword, autoLoad, layoutType);
    }

    public static ProductListFragment getInstance(int collectionId) {
        return getInstance(collectionId, null, false, LINEAR_LAYOUT);
    }

    public static ProductListFragment getInstance(int collectionId, boolean autoLoad) {
        return getInstance(collectionId, null, autoLoad, LINEAR_LAYOUT);
    }

    public static ProductListFragment getInstance(int collectionId, boolean autoLoad, int layoutType) {
        return getInstance(collectionId, null, autoLoad, layoutType);
    }

    /**
     * Every overload ends here. A null keyword later selects the home bottom margin for the
     * refresh button instead of the search margin.
     */
    public static ProductListFragment getInstance(int collectionId, String keyword, boolean autoLoad, int layoutType) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_COLLECTION_ID, collectionId);
        bundle.putString(BUNDLE_KEYWORD, keyword);
        bundle.putBoolean(BUNDLE_AUTO_LOAD, autoLoad);
        bundle.putInt(BUNDLE_LAYOUT_TYPE, layoutType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_product_list, container, false);
        return mRootView;
    }

    @Override
    public void onResume() {
        // Closes any progress dialog left showing when the fragment comes back to the foreground.
        showProgressDialog(false);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops the presenter's pending request before the fragment is destroyed; the presenter
        // may be null if initVariables never ran.
        if (mListPresenter != null)
            mListPresenter.cancelRequest();
        AlibabaUtils.destory();
        super.onDestroy();
    }

    @Override
    public void initViews(View v) {
        // Defaults to 0 when the argument is missing, while the keyword factories store -1.
        mCollectionId = getArguments().getInt(BUNDLE_COLLECTION_ID, 0);
        mKeyword = getArguments().getString(BUNDLE_KEYWORD, null);
        mAutoLoad = getArguments().getBoolean(BUNDLE_AUTO_LOAD, false);
        mLayoutType = getArguments().getInt(BUNDLE_LAYOUT_TYPE, LINEAR_LAYOUT);

        //初始化刷新按钮位置
        RelativeLayout.LayoutParams refreshBtnParams = new RelativeLayout.LayoutParams(mRefreshImgBtn.getLayoutParams());
        // Pins the refresh button to the bottom-right corner; its bottom margin depends on whether
        // this is a keyword list.
        refreshBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        refreshBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        refreshBtnParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.refresh_btn_margin_right);
        refreshBtnParams.bottomMargin = getResources().getDimensionPixelSize(mKeyword == null ? R.dimen.home_refresh_btn_margin_bottom : R.dimen.search_refresh_btn_margin_bottom);
        mRefreshImgBtn.setLayoutParams(refreshBtnParams);

        ViewGroup vg = (ViewGroup) mRootView;
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The loading overlay is added last, so it covers the other children; it stays hidden
        // until initData decides to show it.
        mLoadingView = getActivity().getLayoutInflater().inflate(R.layout.layout_loading, null, false);
        vg.addView(mLoadingView, lp);
        mLoadingView.setVisibility(View.GONE);

        MaterialHeader header = new MaterialHeader(getActivity());
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.addPtrUIHandler(header);
        //设置布局样式
        RecyclerView.LayoutManager manager = mLayoutType == LINEAR_LAYOUT ?
                new LinearLayoutManager(getActivity()) : new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // The grid variant uses two vertical staggered columns.
        mProductRecyclerView.setLayoutManager(manager);

        // Only the linear list draws gray dividers between rows.
        if (mLayoutType == LINEAR_LAYOUT) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(getActivity().getResources().getDrawable(R.drawable.item_gray_line));
            mProductRecyclerView.addItemDecoration(itemDecoration);
        }
        mProductRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // mMainActivity stays null under any other host, and the scroll listener checks for that
        // before toggling bottom tabs.
        if (getActivity() instanceof MainActivity) {
            mMainActivity = (MainActivity) getActivity();
            mMainActivity.showBottomTab(true, false);
        }
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // The footer starts hidden and is shown only by the paging callbacks.
        mFooterView = new MaterialLoadMoreFooterView(getActivity());
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mFooterView.setLayoutParams(flp);
        mFooterView.setVisibility(View.GONE);
        // Uses mCollectionId and mKeyword, so initViews must have read the arguments before this
        // runs.
        mListPresenter = new ProductListPresenter(getActivity(), this, mCollectionId, mKeyword);
        // On recreation, mAutoLoad is replaced by whether the product cache is empty, so a
        // restored list reloads only when it has no data.
        if (savedInstanceState != null) {
            //内部数据为空再刷新
            mAutoLoad = ProductCacheBuilder.builder().isEmpty();
            mListPresenter.restoreSaveInstanceState(savedInstanceState);
        }
        // The adapter comes from the presenter; initEven casts it to ProductAdapter to attach the
        // item click listener.
        mAdapter = mListPresenter.getAdapter(mLayoutType == LINEAR_LAYOUT);
        mHeaderAndFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mProductRecyclerView.setAdapter(mHeaderAndFooterAdapter);
        // Lists show through the header/footer wrapper, so completeRefresh and completeLoad notify
        // the wrapper rather than mAdapter.
        RecyclerViewUtils.setFooterView(mProductRecyclerView, mFooterView);
    }

    @Override
    public void initEven() {
        mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Hides the footer so its previous end-of-list or loading state does not show
                // while the list reloads.
                if (mFooterView != null) {
                    mFooterView.setVisibility(View.GONE);
                }
                mListPresenter.refresh();
            }
        });

        mProductRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // Paging is skipped while the list is empty, so reaching the end of an empty list
                // loads no further page.
                if (mAdapter.getItemCount() > 0) {
                    if (mFooterView != null)
                        mFooterView.onLoading(null);
                    mListPresenter.loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy moves the content upward and hides the bottom tabs and refresh
                // button; negative dy shows them. Both branches do nothing while a button
                // animation runs.
                if (dy > 0 && !mIsRefreshBtnAnim) {
                    if (mMainActivity != null)
                        mMainActivity.showBottomTab(false, true);
                    showRefreshBtn(false);
                } else if (dy < 0 && !mIsRefreshBtnAnim) {
                    if (mMainActivity != null)
                        mMainActivity.showBottomTab(true, true);
                    showRefreshBtn(true);
                }
            }
        });

        ((ProductAdapter) mAdapter).setOnItemClickListener(new ProductAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                mListPresenter.onProductItemClick(getActivity(), position);
            }
        });
    }

    @Override
    public void showProgressDialog(boolean show) {
        // Looks up the dialog by tag first, so repeated calls reuse the one instance, and the
        // isAdded checks keep it from being shown twice or dismissed when it is not showing.
        mProgressDialogFragment = (ProgressDialogFragment) getChildFragmentManager().findFragmentByTag("progressDialogFragment");
        if (mProgressDialogFragment == null) {
            mProgressDialogFragment = ProgressDialogFragment.getInstance(getString(R.string.open_taobao_dialog_text));
        }
        if (show && !mProgressDialogFragment.isAdded()) {
            mProgressDialogFragment.show(getChildFragmentManager(), "progressDialogFragment");
        } else if (!show && mProgressDialogFragment.isAdded()) {
            // Allows dismissal even after the state has been saved, when a normal dismiss would
            // throw.
            mProgressDialogFragment.dismissAllowingStateLoss();
        }
    }

    //此时是search
    public void updateKeyword(String keyword) {
        // Only updates the query; callers must trigger a load or refresh themselves.
        mKeyword = keyword;
        mListPresenter.setKeyword(keyword);
    }

    @OnClick(R.id.imgbtn_refresh)
    public void onRefresh() {
        if (mListPresenter != null) {
            // Clears the products, then starts the pull-refresh animation after 100 ms; that
            // animation calls onRefreshBegin, which asks the presenter to refresh.
            mListPresenter.clearProducts();
            mFooterView.setVisibility(View.GONE);
            autoRefresh(100);
        }
    }


    private void showRefreshBtn(boolean show) {
        // getY includes the current translation. Example: with root height 1000 and button y 850
        // the offset is 150; once hidden the button's y is 1000, equal to the height, so the
        // stored 150 is kept instead of being recomputed as 0.
        if (mRootView.getHeight() != mRefreshImgBtn.getY()) {
            mTranslationY = mRootView.getHeight() - mRefreshImgBtn.getY();
        }
        float translationY = show ? 0 : mTranslationY;
        mRefreshImgBtn.animate().translationY(translationY).setDuration(200).setInterpolator(mDecelerateInter)
                .setListener(this).start();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the views exist; loadData ignores the call until initData has
        // set mPrepared.
        if (getUserVisibleHint()) {
            loadData();
            LogCat.d(getClass(), mCollectionId + "@" + mKeyword + "-visibleHint load");
        }
    }

    @Override
    public void initData() {
        // From here on, visibility changes may load data. The loading overlay appears only when
        // the adapter has no items, so restored data shows at once.
        mPrepared = true;
        //首次进入显示loading为空，其他情况显示有数据
        showLoadingPage(mAdapter.getItemCount() <= 0);
        if (mAutoLoad) {
            loadData();
        }
    }

    public void loadData() {
        // Loads only when prepared and visible, and recreates the presenter if it has not been
        // created yet.
        if (mPrepared && getUserVisibleHint()) {
            if (mListPresenter == null)
                mListPresenter = new ProductListPresenter(getActivity(), this, mCollectionId, mKeyword);
            mListPresenter.loadProducts();
        }
    }

    public void resetData() {
        if (mListPresenter == null)
            mListPresenter = new ProductListPresenter(getActivity(), this, mCollectionId, mKeyword);
        mListPresenter.clearProducts();
    }

    @Override
    public void completeRefresh() {
        // Ends the pull-refresh animation after the wrapper adapter redraws the new data.
        if (mRefreshLayout != null && mAdapter != null) {
            mHeaderAndFooterAdapter.notifyDataSetChanged();
            mRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void completeLoad(boolean isEmpty, boolean hasMore) {
        if (mFooterView != null) {
            if (hasMore) {
                mHeaderAndFooterAdapter.notifyDataSetChanged();
            }
            // The footer chooses its state from isEmpty and hasMore, such as loading or no more
            // items.
            mFooterView.onLoadFinish(null, isEmpty, hasMore);
            //防止第一次null会添加fooView,但适用于已有数据的下一页
            if (mAdapter == null || mAdapter.getItemCount() <= 0)
                mFooterView.setVisibility(View.GONE);
        }
    }

    @Override
    public void autoRefresh(int delay) {
        // Posted through the refresh layout's handler after the given delay in milliseconds;
        // nothing happens if the layout is not bound.
        if (mRefreshLayout != null)
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.autoRefresh();
                }
            }, delay);
    }

    @Override
    public void showLoadingPage(boolean show) {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showEmptyPage(boolean show) {
        // Skipped once the activity is finishing or the fragment has no view.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ViewGroup vg = (ViewGroup) getView();
            if (vg != null) {
                // The empty page is inflated once and found again by its id on later calls. Hiding
                // it removes it from the tree, so the next show inflates a new one.
                View emptyPage = vg.findViewById(R.id.layout_empty);
                if (show) {
                    // The refresh button is hidden while the empty page shows and comes back when
                    // it is hidden.
                    mRefreshImgBtn.setVisibility(View.GONE);
                    if (emptyPage == null) {
                        emptyPage = getActivity().getLayoutInflater().inflate(R.layout.layout_empty, null, false);
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        vg.addView(emptyPage, lp);
                    }
                    emptyPage.setVisibility(View.VISIBLE);
                } else {
                    mRefreshImgBtn.setVisibility(View.VISIBLE);
                    if (emptyPage != null) {
                        emptyPage.setVisibility(View.GONE);
                        vg.removeView(emptyPage);
                    }
                }
            }
        }
    }


    @Override
    public void showErrorPage() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            final ViewGroup vg = (ViewGroup) mRootView;
            if (vg != null) {
                // Each call inflates and adds a new error page tagged "ErrorPage" on top of the
                // content. Tapping its reload button or the page itself removes that page and asks
                // the presenter to refresh.
                final View errorPage = getActivity().getLayoutInflater().inflate(R.layout.layout_error, vg, false);
                errorPage.setTag("ErrorPage");
                vg.addView(errorPage);
                Button reloadBtn = errorPage.findViewById(R.id.btn_reload);
                reloadBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vg.removeView(errorPage);
                        mListPresenter.refresh();
                    }
                });
                errorPage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vg.removeView(view);
                        mListPresenter.refresh();
                    }
                });
            }
        }
    }

    @Override
    public void showErrorToast() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ToastUtils.showTextView(getActivity(), R.string.network_simple_error, Toast.LENGTH_LONG);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogCat.d(TAG, mCollectionId + mKeyword + "onSaveInstanceState");
        // The presenter writes its list state into outState; initVariables reads it back through
        // restoreSaveInstanceState.
        mListPresenter.onSaveInstanceState(outState);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Blocks new refresh button animations from the scroll listener until this one ends.
        mIsRefreshBtnAnim = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mIsRefreshBtnAnim = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
