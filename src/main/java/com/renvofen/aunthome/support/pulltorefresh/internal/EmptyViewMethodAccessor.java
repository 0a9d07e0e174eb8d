/*
 * Declares two setters that each take a view to use as the empty view.
 */
package com.renvofen.aunthome.support.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	void setEmptyView(View emptyView);

	void setEmptyViewInternal(View emptyView);

}
