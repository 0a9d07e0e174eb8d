/*
 * Places a header text view above a content view that subclasses create, and turns a downward drag
 * that starts with the content at its top into a refresh request. onInterceptTouchEvent takes over
 * the gesture once the drag passes the touch slop. onTouchEvent then updates the header label from
 * the drag distance. Lifting past the refresh distance sets mRefreshing, shows the refreshing
 * label and calls the listener.
 */
package com.renvofen.aunthome.support.pulltorefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新容器：顶部是提示头，下面是可刷新的内容控件。内容在顶部时下拉超过一定距离松开即刷新
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public static interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private final T mRefreshableView;
	private final LoadingLayout mHeader;
	private final int mTouchSlop;
	private final float mRefreshDistance;
	private OnRefreshListener<T> mOnRefreshListener;
	private float mDownY;
	private boolean mRefreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Sixty density-independent pixels in screen pixels; with a density of 2.0, for example, a
		// drag must pass 120 px before release triggers a refresh.
		mRefreshDistance = 60 * getResources().getDisplayMetrics().density;
		mHeader = new LoadingLayout(context);
		addView(mHeader, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Called from this constructor, so subclass implementations run before the subclass's own
		// field initializers.
		mRefreshableView = createRefreshableView(context);
		addView(mRefreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	protected abstract T createRefreshableView(Context context);

	// 内容已滚到顶部时才可下拉
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	/**
	 * Exposes the header so callers can change its labels, drawable, typeface and last-updated
	 * text.
	 */
	public final ILoadingLayout getLoadingLayoutProxy() {
		return mHeader;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Every gesture begins with ACTION_DOWN here, so mDownY is the origin for both the
			// slop test and the refresh-distance test.
			mDownY = ev.getY();
		}
		// Only a downward move past the slop while idle and at the top is taken. For example, with
		// a down at y=100 and a 16 px slop, a move to y=120 (20 > 16) is intercepted, and the
		// content stops getting the gesture.
		return ev.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing && isReadyForPull()
				&& ev.getY() - mDownY > mTouchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Once a refresh has started, this view consumes no touches.
		if (mRefreshing) {
			return false;
		}
		// Computed for every action, but only MOVE and UP use it.
		boolean release = ev.getY() - mDownY > mRefreshDistance;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Claiming DOWN only when the content is at its top lets this view receive the MOVE
			// and UP events that follow.
			return isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			// With a 120 px refresh distance, a 80 px drag shows the pull label and a 150 px drag
			// shows the release label.
			mHeader.show(release ? mHeader.releaseLabel : mHeader.pullLabel);
			return true;
		case MotionEvent.ACTION_UP:
			// Without a listener, even a long pull falls through to the default case and just
			// hides the header.
			if (release && mOnRefreshListener != null) {
				mRefreshing = true;
				mHeader.show(mHeader.refreshingLabel);
				mOnRefreshListener.onRefresh(this);
				return true;
			}
			// 未拉到刷新距离，收起
		default:
			mHeader.show(null);
			return true;
		}
	}

	// 提示头：状态文字和最后更新时间
	private static class LoadingLayout extends TextView implements ILoadingLayout {
		/**
		 * Read directly by the outer class; the setters below replace them.
		 */
		CharSequence pullLabel = "下拉刷新";
		CharSequence releaseLabel = "松开刷新";
		CharSequence refreshingLabel = "正在刷新...";
		private CharSequence state;
		private CharSequence lastUpdated;

		LoadingLayout(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			setPadding(0, 20, 0, 20);
			setVisibility(GONE);
		}

		/**
		 * null hides the header. Otherwise the text is the state, with the last-updated label
		 * added on a second line when one is set.
		 */
		void show(CharSequence state) {
			this.state = state;
			setVisibility(state == null ? GONE : VISIBLE);
			setText(lastUpdated == null ? state : state + "\n" + lastUpdated);
		}

		@Override
		public void setLastUpdatedLabel(CharSequence label) {
			lastUpdated = label;
			// Redraws with the current state so the new label shows at once.
			show(state);
		}

		@Override
		public void setLoadingDrawable(Drawable drawable) {
			setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}

		@Override
		public void setPullLabel(CharSequence pullLabel) {
			this.pullLabel = pullLabel;
		}

		@Override
		public void setRefreshingLabel(CharSequence refreshingLabel) {
			this.refreshingLabel = refreshingLabel;
		}

		@Override
		public void setReleaseLabel(CharSequence releaseLabel) {
			this.releaseLabel = releaseLabel;
		}

		@Override
		public void setTextTypeface(Typeface tf) {
			setTypeface(tf);
		}
	}
}
