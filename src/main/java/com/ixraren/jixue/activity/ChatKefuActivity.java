package com.ixraren.jixue.activity;

/**
 * 客服聊天界面：显示传入的聊天对象 "contact"。
 */
public class ChatKefuActivity extends ChatActivity {
}
