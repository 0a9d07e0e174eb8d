/*
 * Abstract activity that sets up a PullToRefreshListView. The subclass supplies the view id and
 * the fetch action, and calls initRefresh after its layout is set, since that method finds the
 * view by id. A pull stamps the current date and time as the last-updated label, then calls
 * fetchPullRefreshData. The EActivity annotation puts it under AndroidAnnotations processing.
 */
package com.renvofen.aunthome.ui.base;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.renvofen.aunthome.support.pulltorefresh.PullToRefreshBase;
import com.renvofen.aunthome.support.pulltorefresh.PullToRefreshListView;

import org.androidannotations.annotations.EActivity;

@EActivity
public abstract class BaseListViewPullToRefreshActivity extends BaseActivity {

    protected PullToRefreshListView mPullRefreshListView;

    protected ListView actualListView;

    protected void initRefresh() {
        // findViewById returns null before the content view is set, and the next call would then
        // fail.
        mPullRefreshListView = (PullToRefreshListView) findViewById(getRefreshViewId());
        // Set a listener to be invoked when the list should be refreshed.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                //更新时间
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // The label uses the current time with date, time and abbreviations, and is set
                // before the fetch starts.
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
