/*
 * Chat screen that reads a Serializable Contact from the "contact" extra and shows its name in the
 * text line, under the message tab title.
 */
package com.ixraren.jixue.activity;

import android.os.Bundle;

import com.ixraren.jixue.model.Contact;
import com.ixraren.xuetuan.R;

/**
 * 聊天界面：显示传入的聊天对象 "contact"。
 */
public class ChatActivity extends PlainScreenActivity {

	protected Contact contact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contact = (Contact) getIntent().getSerializableExtra("contact");
		// Without the extra, the layout's default text stays.
		if (contact != null) {
			setText(contact.name);
		}
	}

	@Override
	protected int getTitleId() {
		return R.string.tab_msg;
	}
}
