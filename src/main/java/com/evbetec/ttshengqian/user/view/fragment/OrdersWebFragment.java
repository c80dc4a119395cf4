/*
 * Shows the order list in a web view, matching CartsWebFragment except for the title and the
 * AlibabaUtils call. onActivityCreated turns on the options menu, calls showLoadingPage(false) and
 * sets the toolbar title. loadData asks AlibabaUtils.showOrdersByH5 to fill getWebView(), passing
 * null for its last two arguments.
 */
package com.evbetec.ttshengqian.user.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.fragment.WebFragment;
import com.evbetec.ttshengqian.base.utils.AlibabaUtils;

public class OrdersWebFragment extends WebFragment {

    private static final String ORDERS_TITLE = "我的订单";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        showLoadingPage(false);
        onCreateToolbar(ORDERS_TITLE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_web, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The close item from menu_web ends the whole activity, not just this fragment.
            case R.id.imgbtn_close:
                getActivity().finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        AlibabaUtils.showOrdersByH5(getActivity(), getWebView(), null, null);
    }

}
