/*
 * Declares setters for the texts, drawable and typeface that a loading layout shows; each
 * implementer decides how to apply them.
 */
package com.renvofen.aunthome.support.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
	
	void setLastUpdatedLabel(CharSequence label);

	void setLoadingDrawable(Drawable drawable);

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
	
	void setTextTypeface(Typeface tf);
}
