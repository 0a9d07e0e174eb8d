/*
 * Finds the first page data entry whose code equals the given code.
 */
package com.renvofen.aunthome.ui.utils;

import com.renvofen.aunthome.model.WebPageDataModel;

import java.util.List;

public class WebPageUtil {

    /** 报价单 */
    public static final String WEP_PAGE_PRICE_INFO = "price_info";

    /**
     * 根据页面编号 在列表中获取对应数据
     */
    public static WebPageDataModel findByCodeInList(String code, List<WebPageDataModel> datas) {
        // Null, empty or no-match input all fall through to return null, so callers must check for
        // null.
        if (datas != null && datas.size() > 0) {
            for (WebPageDataModel data : datas) {
                if (data.getCode().equals(code)) {
                    return data;
                }
            }
        }
        return null;
    }
}
