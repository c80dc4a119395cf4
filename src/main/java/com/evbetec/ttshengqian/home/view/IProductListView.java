/*
 * Callbacks a product list screen implements to switch between empty, loading and error states and
 * to finish refresh or paging loads.
 */
package com.evbetec.ttshengqian.home.view;

public interface IProductListView {

    void showEmptyPage(boolean refresh);

    void showLoadingPage(boolean refresh);

    void showErrorToast();

    void showProgressDialog(boolean show);

    void autoRefresh(int currentPage);

    void completeLoad(boolean isSuccess, boolean hasMore);

    void showErrorPage();

    void completeRefresh();
}
