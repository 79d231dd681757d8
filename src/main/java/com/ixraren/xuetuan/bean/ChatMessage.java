/*
 * Holds one chat message with its sender, content and attached contact, and derives display values
 * from them: a one-line summary, a mapped type code and whether the chat is a tutor or channel
 * chat. contact is typed Object, so the chat checks cast it to a Contact subclass chosen by
 * chatType or contactType.
 */
package com.ixraren.xuetuan.bean;

import android.text.TextUtils;

import com.ixraren.jixue.model.Contact;

import java.io.Serializable;

import org.json.JSONException;

public class ChatMessage implements Serializable {

    private static final long serialVersionUID = 1546049419411601833L;

    public int roomType;
    public int msgType;
    public int chatType;
    public int localState;
    public int contentType;
    public int contactType;
    public String content;
    public Object contact;
    public int status;
    public long timestamp;
    public String senderName;
    public String senderAvatar;
    public String messageKey;
    public int count;
    public String extra;
    public int readFlag;

    public long sendTime;
    public String extraText;

    public ChatMessage(int type, int chatType) {
        roomType = type;
        this.chatType = chatType;
    }

    /**
     * Content types 2 to 5 give a bracketed placeholder (image, voice, map, file) in place of the
     * raw text. Every other type returns content unchanged.
     */
    public String getSummary() {
        String res = content;
        switch (contentType) {
            case 4:
                res = "[地图]";
                break;
            case 3:
                res = "[语音]";
                break;

            case 2:
                res = "[图片]";
                break;

            case 5:
                res = "[文件]";
                break;

            default:
                break;
        }
        return res;
    }

    /**
     * Messages are compared by messageKey alone, and this message's key must not be null.
     */
    public boolean isSameMessage(ChatMessage message) {
        return this.messageKey.equals(message.messageKey);
    }

    public static Object getExtraObject(ChatMessage message) throws JSONException {
        return Contact.getExtraObject(message.chatType, message.messageKey);
    }

    /**
     * Maps 1→1, 3→4, 10→2 and 20→3, and anything else to -1. For example, 10 gives 2, which
     * getSummary shows as the image label.
     */
    public int convertType(int type) {
        int res = -1;
        switch (type) {
            case 1:
                res = 1;
                break;
            case 3:
                res = 4;
                break;
            case 10:
                res = 2;
                break;
            case 20:
                res = 3;
                break;
            default:
                break;
        }
        return res;
    }

    public boolean isSpecialChat() {
        return isTutorChat() || hasChannelType();
    }

    public boolean isTutorChat() {
        // The cast runs only when chatType is 0. In that case contact must be a
        // Contact.TeacherContact, or a ClassCastException is thrown.
        return (chatType == 0) && (((Contact.TeacherContact) contact).weike_tutor != 0);
    }

    public boolean hasChannelType() {
        return !TextUtils.isEmpty(getChannelType());
    }

    /**
     * Stays null unless contactType is 3 and contact is a Contact.XuetuanContact, so
     * hasChannelType is false for every other contact.
     */
    public String getChannelType() {
        String res = null;
        if ((contactType == 3) && (contact instanceof Contact.XuetuanContact)) {
            Contact.XuetuanContact con = (Contact.XuetuanContact) contact;
            res = con.weike_channel_type;
        }
        return res;
    }

}
