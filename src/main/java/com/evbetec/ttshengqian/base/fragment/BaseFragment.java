/*
 * Builds each screen's view in one pass inside onCreateView. ButterKnife binds the subclass's
 * annotated fields to the inflated root before any hook runs. The Unbinder it returns is kept
 * until onDestroyView releases it. Subclasses provide only the root view and the four hooks.
 */
package com.evbetec.ttshengqian.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base for the app's screens. onCreateView inflates the root, binds views, then calls the hooks in
 * a fixed order: initViews, initVariables, initEven, initData.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set by onCreateView; onDestroyView uses it and expects that onCreateView has already run.
     */
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = onCreateRootView(inflater, container, savedInstanceState);
        // Binding comes before the hooks so initViews and later hooks can already use the bound
        // fields.
        mUnbinder = ButterKnife.bind(this, view);
        initViews(view);
        initVariables(savedInstanceState);
        initEven();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so the fragment keeps no views once its view is gone; the next
        // onCreateView binds again.
        mUnbinder.unbind();
    }

    public abstract View onCreateRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract void initViews(View v);

    public abstract void initVariables(Bundle savedInstanceState);

    public abstract void initEven();

    public abstract void initData();
}
