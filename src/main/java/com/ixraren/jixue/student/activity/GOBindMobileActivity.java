/*
 * Shows a prompt that sends the user to phone binding, with the image, message and title chosen by
 * entryType. Value 14 gives the invite-for-data variant, and every other value gives the plain
 * binding variant. The action button opens BindMobileVerifyMobileActivity and closes this screen,
 * so going back skips it; the home icon only closes it.
 */
package com.ixraren.jixue.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.xuetuan.student.R;

public class GOBindMobileActivity extends BaseActivity {
	private ImageView chaochaoImage;
	private TextView mentionText;
	private TextView actionButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_go_bind_mobile);

		initViews();
	}

	private void initViews() {
		findViewById(R.id.home).setOnClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.home_left);
		chaochaoImage = (ImageView) findViewById(R.id.img_chaochao);
		mentionText = (TextView) findViewById(R.id.txt_mention);
		actionButton = (TextView) findViewById(R.id.btn);
		actionButton.setOnClickListener(this);

		// entryType is not declared in this class, so it is inherited from BaseActivity.
		switch (entryType) {
		default:
			chaochaoImage.setImageResource(R.drawable.go_bind_chaochao);
			mentionText.setText(R.string.go_bind_mention1);
			titleText.setText("手机绑定");
			break;
		case 14:
			chaochaoImage.setImageResource(R.drawable.go_bind_chaochao_fadai);
			mentionText.setText(R.string.go_bind_mention2);
			titleText.setText("邀请送流量");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn:
			startActivity(new Intent(GOBindMobileActivity.this,
					BindMobileVerifyMobileActivity.class));
			goBack();
			break;
		case R.id.home:
			goBack();
			break;
		}
	}

}
