/*
 * Builds the home screen: a toolbar whose custom view holds a search box and a cart button, a
 * scrollable TabLayout bound to a ViewPager of ProductListFragment pages, and a waggling red
 * packet button with a dismiss button. initVariables registers a broadcast receiver, creates the
 * HomePresenter with this fragment as its IHomeView, and hands it the saved sex plus empty tab and
 * hot-tag lists to fill. createFragments builds one page per tab, and showRedPacket and
 * showSexDialog display presenter results. Two flags drive the red packet animation loop:
 * mStopRedPacketAnim pauses it while the fragment is paused or dismissed, and
 * mIsCancelRedPacketAnim ends it once the user dismisses it.
 */
package com.evbetec.ttshengqian.home.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.config.SettingManager;
import com.evbetec.ttshengqian.base.fragment.BaseFragment;
import com.evbetec.ttshengqian.base.ui.LmImageView;
import com.evbetec.ttshengqian.base.utils.LogCat;
import com.evbetec.ttshengqian.home.model.pojo.RedPacket;
import com.evbetec.ttshengqian.home.model.pojo.Tab;
import com.evbetec.ttshengqian.home.model.pojo.Tag;
import com.evbetec.ttshengqian.home.presenter.HomePresenter;
import com.evbetec.ttshengqian.home.view.IHomeView;
import com.evbetec.ttshengqian.home.view.activity.RedPacketWebActivity;
import com.evbetec.ttshengqian.home.view.activity.SearchActivity;
import com.evbetec.ttshengqian.user.view.activity.CartsWebActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements IHomeView{
    private static final String TAG = "HomeFragment";
    public static final String BUNDLE_HOT_TAGS = "HotTagsBundle";
    /**
     * The only broadcast action UpdateSexListReceiver reacts to; it triggers a rebuild of the tab
     * list.
     */
    private static final String BROADCAST_UPDATA_SEX_DISCOUNTS_LIST = "com.evbetec.maisha.view.fragment.updataSexDiscountsList";
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.layout_tabs)
    protected TabLayout mTabLayout;
    @BindView(R.id.pager_product)
    protected ViewPager mProductPager;
    @BindView(R.id.imgbtn_red_packet)
    LmImageView mRedPacketImgBtn;
    @BindView(R.id.imgbtn_cancel)
    ImageButton mCancelImgBtn;
    /**
     * Set to true when the user taps the cancel button, and nothing in this class sets it back, so
     * the animation never resumes afterwards.
     */
    private boolean mIsCancelRedPacketAnim;
    private String mRedPacketLink;
    private ArrayList<Tag> mHotTags;
    private Animation mRedPacketAnim;
    private HomePresenter mHomePresenter;
    private List<Tab> mTabs;
    /**
     * True while the fragment is paused or the packet is dismissed; this stops the two-second
     * restart loop in onAnimationEnd.
     */
    private boolean mStopRedPacketAnim;
    /**
     * Indexed by pager position, so mFragments[i] is the page for tab i.
     */
    private ProductListFragment[] mFragments;
    private static final String TAG_FRAGMENT_SEX = "SexDialogFragment";
    private UpdateSexListReceiver mSexListReceiver;

    @Override
    public void onResume() {
        mStopRedPacketAnim = false;
        // Resumes the waggle loop on each resume unless the user has dismissed the packet.
        if (!mIsCancelRedPacketAnim) mRedPacketImgBtn.startAnimation(mRedPacketAnim);
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mHomePresenter != null){
            // Drops in-flight presenter requests, so results do not arrive while the fragment is
            // paused.
            mHomePresenter.cancelRequest();
        }
        // The flag is set before the animation is stopped, so an onAnimationEnd fired by stopping
        // it sees the flag and schedules no restart.
        mStopRedPacketAnim = true;
        mRedPacketImgBtn.clearAnimation();
        mRedPacketAnim.cancel();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initVariables; without it the activity would keep a
        // receiver tied to a destroyed fragment.
        getActivity().unregisterReceiver(mSexListReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home,container,false);
    }

    @Override
    public void initViews(View v) {
        setHasOptionsMenu(true);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The toolbar must become the support action bar before getSupportActionBar can return a
        // bar to configure.
        activity.setSupportActionBar(mToolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        View customView = initActionCustomView();
        if (actionBar != null){
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.WRAP_CONTENT);
            actionBar.setCustomView(customView,layoutParams);
        }


        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Tab titles come from the pager adapter's getPageTitle, and tapping a tab switches the
        // pager.
        mTabLayout.setupWithViewPager(mProductPager);
        // Keeps one page on each side of the current one alive while swiping.
        mProductPager.setOffscreenPageLimit(1);
        mRedPacketAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.waggle);
        mRedPacketAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After a dismissal, the button is hidden once the running waggle ends.
                if (mRedPacketImgBtn != null && mIsCancelRedPacketAnim) {
                    LogCat.d(TAG,"@animationEnd");
                    mRedPacketImgBtn.setVisibility(View.GONE);
                }
                // Each run that ends while the loop is not stopped schedules another run 2000 ms
                // later. The runnable checks both flags again, because a pause or cancel can
                // happen during that wait.
                if (!mStopRedPacketAnim) {
                    mRedPacketImgBtn.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!mIsCancelRedPacketAnim && !mStopRedPacketAnim) {
                                mRedPacketImgBtn.startAnimation(mRedPacketAnim);
                            }
                        }
                    }, 2000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @OnClick(R.id.imgbtn_red_packet)
    protected void grabRedPacket(){
        // mRedPacketLink stays null until showRedPacket has received a non-null packet.
        RedPacketWebActivity.startActivity(getActivity(),mRedPacketLink);
    }

    @OnClick(R.id.imgbtn_cancel)
    protected void cancelRedPacket(){
        LogCat.d(TAG,"$cancelRedPacket");
        mRedPacketImgBtn.clearAnimation();
        mRedPacketAnim.cancel();
        mCancelImgBtn.setVisibility(View.GONE);
        mRedPacketImgBtn.setVisibility(View.GONE);
        // Setting both flags stops the loop for the rest of this fragment's life, even across
        // onResume.
        mStopRedPacketAnim = true;
        mIsCancelRedPacketAnim = true;
    }

    @Override
    public void showRedPacket(RedPacket redPacket) {
        // A null packet, a null link or an empty link all count as empty and hide both buttons.
        // Example: a packet with link "" hides them, but its link and icon are still stored below.
        boolean isEmpty = redPacket == null || redPacket.getLink() == null || redPacket.getLink().isEmpty();
        mRedPacketImgBtn.setVisibility(isEmpty ? View.GONE:View.VISIBLE);
        mCancelImgBtn.setVisibility(isEmpty ? View.GONE:View.VISIBLE);
        if (redPacket != null){
            mRedPacketLink = redPacket.getLink();
            mRedPacketImgBtn.setImageUrl(this, redPacket.getIcon());
        }
    }

    private View initActionCustomView(){
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_main_toolbar,null,false);
        //为搜索框添加点击
        final View searchEdit = view.findViewById(R.id.layout_search);
        ImageButton cartsImgBtn = view.findViewById(R.id.imgbtn_menu_carts);
        ImageView searchImg = searchEdit.findViewById(R.id.img_search);
        TextView searchHint = searchEdit.findViewById(R.id.label_search);
        // Each search-box view is paired with a name string from resources. The click handler
        // reads mHotTags at click time, so tags the presenter adds later are included.
        final Pair editPair = Pair.create(searchEdit,getString(R.string.name_search_edit));
        final Pair imgPair = Pair.create(searchImg,getString(R.string.name_search_img));
        final Pair hintPair = Pair.create(searchHint,getString(R.string.name_search_hint));
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.startActivity(getActivity(),mHotTags,editPair,imgPair,hintPair);
            }
        });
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
        //动态注册性别标签列表更新接收器
        IntentFilter ifilter = new IntentFilter(BROADCAST_UPDATA_SEX_DISCOUNTS_LIST);
        mSexListReceiver = new UpdateSexListReceiver();
        getActivity().registerReceiver(mSexListReceiver, ifilter);

        mHomePresenter = new HomePresenter(getActivity(),this);
        mTabs = new ArrayList<>();
        // The presenter receives the saved sex and the empty mTabs list to fill;
        // UpdateSexListReceiver reuses this same list.
        mHomePresenter.initFragments(SettingManager.getSex(getActivity()),mTabs);
        mHotTags = new ArrayList<>();
        // The same list instance is later passed to SearchActivity, so anything the presenter adds
        // to it shows up there.
        mHomePresenter.initHotTags(mHotTags);
    }

    @Override
    public void initEven() {
        mProductPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The current page's data loads only once a swipe settles at idle, so flinging
                // past several pages loads just the one it stops on. This needs createFragments to
                // have run, or mFragments is null.
                if (state == ViewPager.SCROLL_STATE_IDLE){
                    mFragments[mProductPager.getCurrentItem()].loadData();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Starts the red packet request and the sex check; results come back through showRedPacket
        // and showSexDialog.
        mHomePresenter.getRedPacketInfo();
        mHomePresenter.chooseSex();
    }


    @Override
    public void createFragments(List<Tab> tabs) {
        // Replaces the page array on each call; its length always matches the tab count, so pager
        // positions map one-to-one to tabs.
        mFragments = new ProductListFragment[tabs.size()];
        for (int i=0;i<mFragments.length;i++){
            // One list per tab; only the first loads at once and shows a linear list, the others a
            // grid.
            mFragments[i] = ProductListFragment.getInstance(tabs.get(i).getId(),i == 0,
                    i == 0? ProductListFragment.LINEAR_LAYOUT:ProductListFragment.GRID_LAYOUT);
        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        TabFragmentAdapter fragmentAdapter = new TabFragmentAdapter(getChildFragmentManager(),mFragments, tabs);
        mProductPager.setAdapter(fragmentAdapter);
    }

    @Override
    public void showSexDialog() {
        // Looks up an existing dialog by tag and adds a new one only when none is added and the
        // activity is not finishing, so repeated calls never stack dialogs.
        // commitAllowingStateLoss lets this run even after state has been saved.
        SexDialogFragment sexDialog = (SexDialogFragment) getChildFragmentManager()
                .findFragmentByTag(TAG_FRAGMENT_SEX);
        if (sexDialog == null){
            sexDialog = new SexDialogFragment();
        }
        if (!getActivity().isFinishing() && !sexDialog.isAdded()){
            getChildFragmentManager().beginTransaction().add(sexDialog,TAG_FRAGMENT_SEX)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Serves the prebuilt pages by index and takes titles from the same index of the tab list, so
     * both must stay in the same order and length.
     */
    private class TabFragmentAdapter extends FragmentStatePagerAdapter {
        private Fragment[] mFragments;
        private List<Tab> mTabs;
        TabFragmentAdapter(FragmentManager fm, Fragment[] fragments,List<Tab> tabs) {
            super(fm);
            mFragments = fragments;
            mTabs = tabs;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments[position];
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs.get(position).getName();
        }
    }

    class UpdateSexListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears the old tabs, then asks the presenter to refill them for the current sex only
            // while the activity is alive; otherwise mTabs is left empty.
            if (BROADCAST_UPDATA_SEX_DISCOUNTS_LIST.equals(intent.getAction())){
                LogCat.d(TAG,"onReceive");
                //清空原来的数据
                if (!mTabs.isEmpty()){
                    mTabs.clear();
                }

                if (getActivity() != null && !getActivity().isFinishing()){
                    //重新绑定数据
                    mHomePresenter.initFragments(SettingManager.getSex(getActivity()),mTabs);
                }
            }

        }
    }
}
