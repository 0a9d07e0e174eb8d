/*
 * Classifies a raw server reply as a RestResult. Empty input, unparseable JSON or a missing
 * returnCode or returnMessage gives an error with a null code. A nonzero returnCode gives an error
 * that carries that code and message, and zero gives a success.
 */
package com.renvofen.aunthome.support.utils;

import com.renvofen.aunthome.model.RestResult;

import org.json.JSONException;
import org.json.JSONObject;

public class RestUtil {

    public static RestResult getResult(String _respone) {
        if (StringUtil.isNullOrEmpty(_respone)) {
            return RestResult.error(null, "执行网络查询失败");
        }
        try {
            JSONObject response=new JSONObject(_respone);
            try {
                int status = response.getInt("returnCode");
                String msg = response.getString("returnMessage");
                if(0!=status){
                    return RestResult.error(status, msg);
                }
                // On success the whole parsed object is passed along, not only one field of it.
                return RestResult.success(status,response);
            } catch (JSONException e) {
                e.printStackTrace();
                return RestResult.error(null, "解析json时出错");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return RestResult.error(null, "解析json时出错");
        }
    }

}
