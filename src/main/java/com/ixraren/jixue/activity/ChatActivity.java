package com.ixraren.jixue.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.model.Contact;
import com.ixraren.xuetuan.R;

/**
 * 聊天界面：显示传入的聊天对象 "contact"。
 */
public class ChatActivity extends BaseActivity {

	protected Contact contact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_chat);
		contact = (Contact) getIntent().getSerializableExtra("contact");
		if (contact != null) {
			((TextView) findViewById(R.id.chat_name)).setText(contact.name);
		}
	}
}
