/*
 * A plain screen showing only the XuebaMiji list title.
 */
package com.ixraren.jixue.activity;

import com.ixraren.xuetuan.R;

/**
 * 学霸秘籍列表。
 */
public class XuebaMijiListActivity extends PlainScreenActivity {

	@Override
	protected int getTitleId() {
		return R.string.title_activity_xueba_miji_list;
	}
}
