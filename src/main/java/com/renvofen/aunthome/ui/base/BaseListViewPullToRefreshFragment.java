/*
 * Abstract fragment that sets up a PullToRefreshListView inside the view passed to initRefresh,
 * normally the fragment's inflated root. The subclass supplies the view id and the fetch action. A
 * pull stamps the current date and time as the last-updated label, then calls
 * fetchPullRefreshData.
 */
package com.renvofen.aunthome.ui.base;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;

import com.renvofen.aunthome.support.pulltorefresh.PullToRefreshBase;
import com.renvofen.aunthome.support.pulltorefresh.PullToRefreshListView;

public abstract class BaseListViewPullToRefreshFragment extends BaseFragment {

    protected PullToRefreshListView mPullRefreshListView;

    protected ListView actualListView;

    protected void initRefresh(View view) {
        // Looked up in the given view, not the activity, so the id must lie inside it.
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(getRefreshViewId());
        // Set a listener to be invoked when the list should be refreshed.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                //更新时间
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Formatted with the host activity as context, so this needs the fragment attached
                // when the pull happens.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                //刷新
                fetchPullRefreshData();
            }
        });
        // 滑到底部监听器
        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            // Empty: reaching the last item triggers nothing.
            @Override
            public void onLastItemVisible() {
            }
        });
        actualListView = mPullRefreshListView.getRefreshableView();
        // Registers the inner ListView so that a long press opens a context menu.
        registerForContextMenu(actualListView);
    }

    /**
     * 拉动刷新触发的动作
     */
    public abstract void fetchPullRefreshData();


    /**
     * 获取刷新控件ID
     */
    public abstract int getRefreshViewId();

}
