/*
 * Callbacks for touches on today's income and on one income item.
 */
package com.renvofen.aunthome.ui.delegate;

import com.renvofen.aunthome.model.IncomeItem;

public interface IncomeGroupDelegate {
    void onTodayIncomeTouch();
    void onItemDetailTouch(IncomeItem item);
}
