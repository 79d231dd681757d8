/*
 * Reads a chat participant from JSON using only optional lookups, so a missing key never makes
 * parsing fail: absent strings become empty and absent numbers become 0.
 */
package com.ixraren.xuetuan.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatUser implements Serializable {

    private static final long serialVersionUID = 3491495148097242429L;
    public String userId;
    public String nickName;
    public int unreadChatCount;
    public long createdAt;
    public String channelId;
    public String roleName;
    public int role;
    public String photoUrl;
    public String lastChatReadTime;

    /**
     * Every field uses opt* with its default. createdAt is read as a long, so large server
     * timestamps are kept whole.
     */
    public static ChatUser fromJson(JSONObject json) throws JSONException {
        ChatUser user = new ChatUser();
        user.userId = json.optString("user_id");
        user.nickName = json.optString("nick_name");
        user.unreadChatCount = json.optInt("num_of_unread_chat");
        user.createdAt = json.optLong("created_at");
        user.channelId = json.optString("channel_id");
        user.roleName = json.optString("role_name");
        user.userId = json.optString("user_id");
        user.role = json.optInt("role");
        user.photoUrl = json.optString("photo_url");
        user.lastChatReadTime = json.optString("last_chat_read_time");
        return user;
    }

}
