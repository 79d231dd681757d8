/*
 * Parses a response that carries an "oss_token" and reports only whether that token was present
 * and non-empty; the token text itself is not kept.
 */
package com.ixraren.xuetuan.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class OssToken {

    /**
     * Starts true; only fromJsonString clears it.
     */
    public boolean valid = true;

    public static OssToken fromJsonString(String json) {
        OssToken result = new OssToken();
        JSONObject jsonObj = JSONObject.parseObject(json);
        String token = jsonObj.getString("oss_token");
        // a missing or empty token marks the result invalid
        if (TextUtils.isEmpty(token)) {
            result.valid = Boolean.parseBoolean(token);
        }
        return result;
    }

}
