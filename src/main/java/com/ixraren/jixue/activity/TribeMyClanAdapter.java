/*
 * Lists the activity's myClans with avatar, name and member count plus 人; for example, 12 members
 * shows as "12人".
 */
package com.ixraren.jixue.activity;

import com.ixraren.jixue.model.tribe.Clan;

import java.util.List;

/**
 * 我的部落。
 */
class TribeMyClanAdapter extends TribeListAdapter {

	TribeMyClanAdapter(TabHostTribeActivity activity) {
		super(activity);
	}

	@Override
	List<?> items() {
		return activity.myClans;
	}

	@Override
	String[] texts(int position) {
		Clan clan = activity.myClans.get(position);
		return new String[] { clan.avatar, clan.name, clan.memberCount + "人" };
	}
}
