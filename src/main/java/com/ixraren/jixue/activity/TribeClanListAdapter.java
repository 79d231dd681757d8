/*
 * Feeds the activity's clanList into the shared tribe row layout.
 */
package com.ixraren.jixue.activity;

import com.ixraren.jixue.model.tribe.ClanItem;

import java.util.List;

/**
 * 部落动态：作者、内容与所在部落。
 */
class TribeClanListAdapter extends TribeListAdapter {

	TribeClanListAdapter(TabHostTribeActivity activity) {
		super(activity);
	}

	@Override
	List<?> items() {
		return activity.clanList;
	}

	@Override
	String[] texts(int position) {
		ClanItem item = activity.clanList.get(position);
		// Leaves the avatar URL null. The title joins author and content with a full-width colon,
		// and the subtitle is the clan name.
		return new String[] { null, item.author + "：" + item.content, item.clanName };
	}
}
