package com.evbetec.ttshengqian.home.view.activity;

import android.support.v4.app.Fragment;

import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.activity.BaseFragmentActivity;
import com.evbetec.ttshengqian.home.view.fragment.ProductListFragment;

/**
 * Hosts one new ProductListFragment showing the first collection. Unlike the web activities, it does not override setToolBar.
 */
public class ProductListActivity extends BaseFragmentActivity{


    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    public int getContainerId() {
        return R.id.layout_container;
    }

    @Override
    public Fragment createFragment() {
        return ProductListFragment.getInstance(0, true);
    }
}
