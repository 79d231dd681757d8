package com.ixraren.jixue.student.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.model.Contact;
import com.ixraren.xuetuan.student.R;

/**
 * 报名成功：显示学团名和费用说明。
 */
public class PaySuccessMentionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_pay_success_mention);
		findViewById(R.id.home).setOnClickListener(this);
		Contact contact = (Contact) getIntent().getSerializableExtra("contact");
		if (contact != null) {
			((TextView) findViewById(R.id.channel_name)).setText(
					getResources().getString(R.string.sign_up_title, contact.name));
		}
		((TextView) findViewById(R.id.course_date)).setText(getIntent().getStringExtra("explain"));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.home) {
			goBack();
		}
	}
}
