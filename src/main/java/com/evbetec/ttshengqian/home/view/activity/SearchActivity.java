/*
 * Runs a product search screen whose toolbar holds a custom search box, and whose single container
 * stacks two fragments: a tag panel for hot tags and history, and a product list. The two
 * fragments are switched with show and hide transactions. initViews fills the toolbar view fields,
 * and initVariables needs them. initVariables creates or restores both fragments, and initEven
 * needs mTagFragment from it. Typing, the search button, the keyboard search action and tag clicks
 * all go through search(), which shows and reloads the list, hides the tags and records the
 * keyword. Emptying the box hides the list and shows the tags again.
 */
package com.evbetec.ttshengqian.home.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.Pair;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.activity.BaseActivity;
import com.evbetec.ttshengqian.base.utils.HistoryHelper;
import com.evbetec.ttshengqian.base.utils.LogCat;
import com.evbetec.ttshengqian.base.utils.ToastUtils;
import com.evbetec.ttshengqian.home.model.pojo.Tag;
import com.evbetec.ttshengqian.home.view.fragment.ProductListFragment;
import com.evbetec.ttshengqian.home.view.fragment.SearchTagFragment;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity {
    /**
     * Fragment tags let findFragmentByTag return the instances the fragment manager restored after
     * recreation, so a second copy is not added to the container.
     */
    private static final String TAG_FRAGMENT_LIST = "ProductListFragment";
    private static final String TAG_FRAGMENT_TAGS = "TagFragment";

    private static final String TAG = "SearchActivity";
    /**
     * Intent extra keys read in initVariables; EXTRA_KEYWORD is only set by the Context overload
     * of startActivity.
     */
    public static final String EXTRA_HOT_TAGS = "com.evbetec.ttshengqian.home.view.activity.hotTagsExtra";
    public static final String EXTRA_KEYWORD = "com.evbetec.ttshengqian.home.view.activity.keyword";
    public static final String SAVE_KEYWORD = "KeywordSaveState";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Unlike mToolbar, these views are not bound by annotation; initViews looks them up inside the
     * toolbar's inflated custom view.
     */
    ImageButton mBackImgBtn;
    EditText mSearchEdit;
    TextView mSearchHint;
    ImageButton mCleanImgBtn;
    Button mSearchBtn;
    private HistoryHelper mHistoryHelper;
    private SearchTagFragment mTagFragment;
    private ProductListFragment mListFragment;


    private FragmentManager mFragmentManager;


    /**
     * A non-empty keyword makes the screen open straight into results with the tag panel hidden,
     * and the keyword is added to history.
     */
    public static void startActivity(Context context, ArrayList<Tag> hotTags, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_HOT_TAGS, hotTags);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        context.startActivity(intent);
    }

    @SafeVarargs
    public static void startActivity(Activity activity, ArrayList<Tag> hotTags, Pair<View, String>... pairs) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_HOT_TAGS, hotTags);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairs);
            ActivityCompat.startActivity(activity, intent, options.toBundle());
        } else {
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty box gets focus and a visible keyboard. If a keyword is already present, for
        // example when results are showing, the keyboard stays hidden and focus is dropped;
        // ADJUST_PAN is kept in both cases.
        if (mSearchEdit.getText().toString().isEmpty()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            mSearchEdit.requestFocus();
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            mSearchEdit.clearFocus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogCat.d(getClass(), "onDestroy()");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Only logs the decor view type; nothing depends on it.
        if (getWindow().getDecorView() instanceof FrameLayout) {
            LogCat.d(getClass(), "decorView is FrameLayout");
        }
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setSupportActionBar(mToolbar);
        // One ChangeBounds transition, lasting 200 ms and decelerating, is used for all four
        // shared-element directions, so entering and returning animate the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setSharedElementsUseOverlay(true);

            Transition transition = new ChangeBounds();
            transition.setDuration(200);
            transition.setInterpolator(new DecelerateInterpolator());
            getWindow().setSharedElementEnterTransition(transition);
            getWindow().setSharedElementExitTransition(transition);
            getWindow().setSharedElementReenterTransition(transition);
            getWindow().setSharedElementReturnTransition(transition);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //不显示文字
            actionBar.setDisplayShowTitleEnabled(false);
            //显示自定义视图
            actionBar.setDisplayShowCustomEnabled(true);
            //自定义视图布局
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            //自定义视图
            View view = getLayoutInflater().inflate(R.layout.layout_search_toolbar, null, false);
            // The custom search layout is placed into the toolbar here, which is why the
            // findViewById calls below search mToolbar.
            actionBar.setCustomView(view, params);
        }
        mBackImgBtn = mToolbar.findViewById(R.id.imgbtn_back);
        mSearchEdit = mToolbar.findViewById(R.id.edit_search);
        mSearchEdit.setFocusable(true);
        mSearchEdit.requestFocus();
        mSearchHint = mToolbar.findViewById(R.id.label_search);
        mCleanImgBtn = mToolbar.findViewById(R.id.imgbtn_clean);
        // The clean button starts hidden; initVariables and the text watcher show it once the box
        // holds text.
        mCleanImgBtn.setVisibility(View.GONE);
        mSearchBtn = mToolbar.findViewById(R.id.btn_search);

    }

    @Override
    public void initVariables() {
        // A missing keyword extra becomes "", so every later equals("") check treats null and
        // empty alike.
        mHistoryHelper = HistoryHelper.getInstance(this);
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        if (keyword == null) {
            keyword = "";
        }
        if (!keyword.equals("")) {
            mSearchEdit.setText(keyword);
            mSearchHint.setVisibility(View.GONE);
            mCleanImgBtn.setVisibility(View.VISIBLE);
            mHistoryHelper.addSearchHistory(keyword);
        }

        ArrayList<Tag> hotTags = getIntent().getParcelableArrayListExtra(EXTRA_HOT_TAGS);
        mFragmentManager = getSupportFragmentManager();
        // A fragment restored by the fragment manager is reused and skips this listener setup;
        // initEven sets a tag listener on mTagFragment unconditionally.
        mTagFragment = (SearchTagFragment) mFragmentManager.findFragmentByTag(TAG_FRAGMENT_TAGS);

        if (mTagFragment == null) {
            mTagFragment = SearchTagFragment.getInstance(hotTags);
            mTagFragment.setOnTagClickListener(new SearchTagFragment.OnTagClickListener() {
                @Override
                public void onTagClick(String tagName) {
                    search(tagName);
                }
            });
        }

        // With keyword "shoes", the tag fragment is added hidden and the list is added visible.
        // With "", the tag fragment is visible and the list is added hidden, so only one of the
        // stacked fragments ever shows.
        if (!mTagFragment.isAdded()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction().add(R.id.layout_container, mTagFragment, TAG_FRAGMENT_TAGS);
            if (!keyword.equals("")) {
                transaction.hide(mTagFragment).commitAllowingStateLoss();
            } else {
                transaction.commitAllowingStateLoss();
            }
        }

        mListFragment = (ProductListFragment) mFragmentManager.findFragmentByTag(TAG_FRAGMENT_LIST);
        LogCat.d(getClass(), "listFragment create");
        if (mListFragment == null) {
            LogCat.d(getClass(), "listFragment is null");
            // The second argument is true only when a keyword was passed, and the list uses the
            // linear layout.
            mListFragment = ProductListFragment.getInstance(keyword, !keyword.equals(""), ProductListFragment.LINEAR_LAYOUT);
        }
        if (!mListFragment.isAdded()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction().add(R.id.layout_container, mListFragment, TAG_FRAGMENT_LIST);
            if (!keyword.equals("")) {
                // The list transaction runs synchronously, so the list fragment is attached when
                // initVariables returns, unlike the asynchronous tag transaction above.
                transaction.commitNowAllowingStateLoss();
            } else {
                transaction.hide(mListFragment).commitNowAllowingStateLoss();
            }
        }


    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initEven() {
        // beforeTextChanged and onTextChanged only log. afterTextChanged keeps the hint and the
        // clean button opposite each other, and it swaps back to the tag panel only when the text
        // becomes empty. Typing text never starts a search by itself.
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogCat.d("SearchActivity", "s: " + s + "count: " + count + "after: " + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogCat.d("SearchActivity", "s: " + s + "count: " + count + "before: " + before);
            }

            @Override
            public void afterTextChanged(Editable s) {
                int count = s.length();
                mSearchHint.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
                mCleanImgBtn.setVisibility(count > 0 ? View.VISIBLE : View.GONE);

                if (count <= 0) {
                    // With isShow false, the keyword and needLoad arguments are ignored and the
                    // list is only hidden.
                    showListFragment(false, s.toString(), false);
                    showTagFragment(true);
                }
            }
        });
        //返回按钮
        mBackImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //删除按钮
        mCleanImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEdit.setText("");
                mSearchHint.setText(getString(R.string.search_hint2));
                mSearchEdit.requestFocus();
                openInputPan();
                if (mTagFragment != null) {
                    mTagFragment.updateHistory();
                }
            }
        });
        //搜索标签按钮
        mTagFragment.setOnTagClickListener(new SearchTagFragment.OnTagClickListener() {
            @Override
            public void onTagClick(String tagName) {
                mSearchEdit.setText(tagName);
                mSearchEdit.setSelection(tagName.length());
                search(tagName);
            }
        });
        //搜索edit动作监测
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LogCat.d("SearchActivity", "actionId: " + actionId);
                // True is returned for every action, so other editor actions are consumed without
                // effect.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    search(v.getText().toString());
                }
                return true;
            }
        });

        //搜索按钮
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(mSearchEdit.getText().toString());
            }
        });


    }

    @Override
    public void onBackPressed() {
        // Emptying the box triggers the text watcher's fragment swap before super.onBackPressed
        // finishes the screen. The default hint is restored, and the cursor is hidden.
        mSearchEdit.setText("");
        mSearchHint.setText(getString(R.string.search_hint));
        mSearchEdit.setCursorVisible(false);
        super.onBackPressed();
    }

    /**
     * A keyword of length zero only shows a toast; a keyword of only spaces has length above zero
     * and is searched. A real search closes the keyboard before clearing focus, while the focused
     * view still supplies the window token. It shows and reloads the list, hides the tags and
     * stores the keyword in history.
     */
    private void search(String keyword) {
        if (keyword.length() > 0) {
            closeInputPan();
            mSearchEdit.clearFocus();
            //加载listview
            showListFragment(true,keyword,true);
            //隐藏tagview
            showTagFragment(false);
            mHistoryHelper.addSearchHistory(keyword);
        } else {
            ToastUtils.showTextView(this, "请输入想搜的商品",Toast.LENGTH_SHORT);
        }
    }

    /**
     * Reads the current box text and shows the list with loading, as search() does but without
     * hiding tags, closing the keyboard or recording history.
     */
    private class SearchRunnable implements Runnable {

        @Override
        public void run() {
            String keyword = mSearchEdit.getText().toString();
            showListFragment(true,keyword,true);
        }
    }

    /**
     * 关闭输入法
     */
    private void closeInputPan() {
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (getCurrentFocus() != null) {
            IBinder binder = getCurrentFocus().getWindowToken();
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 打开输入法
     */
    private void openInputPan() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard as an implicit request rather than a forced one.
        imm.showSoftInput(mSearchEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    private void showTagFragment(boolean isShow) {
        // The field is refreshed from the fragment manager on each call, and nothing happens if no
        // fragment has that tag. The commit is asynchronous, so the tag panel changes after this
        // method returns.
        mTagFragment = (SearchTagFragment) mFragmentManager.findFragmentByTag(TAG_FRAGMENT_TAGS);
        if (mTagFragment != null) {
            if (isShow) {
                mFragmentManager.beginTransaction().show(mTagFragment).commit();
            } else {
                mFragmentManager.beginTransaction().hide(mTagFragment).commit();
            }
        }
    }

    /**
     * The show transaction runs immediately, before the list gets the new keyword, is reset and,
     * when needLoad is true, loads. Hiding commits asynchronously and ignores tagName and
     * needLoad.
     */
    private void showListFragment(boolean isShow, String tagName, boolean needLoad) {
        mListFragment = (ProductListFragment) mFragmentManager.findFragmentByTag(TAG_FRAGMENT_LIST);
        if (mListFragment != null) {
            if (isShow) {
                mFragmentManager.beginTransaction().show(mListFragment).commitNowAllowingStateLoss();
                mListFragment.updateKeyword(tagName);
                mListFragment.resetData();
                if (needLoad) {
                    mListFragment.loadData();
                }
            } else {
                mFragmentManager.beginTransaction().hide(mListFragment).commit();
            }
        }
    }


}
