/*
 * Feeds the inherited tribe list with the activity's recommended clans; each row shows the clan's
 * avatar, its name, and its member count followed by "人".
 */
package com.ixraren.jixue.activity;

import com.ixraren.jixue.model.tribe.Clan;

import java.util.List;

/**
 * 推荐部落。
 */
class TribeRecommendAdapter extends TribeListAdapter {

	TribeRecommendAdapter(TabHostTribeActivity activity) {
		super(activity);
	}

	@Override
	List<?> items() {
		return activity.recommendClans;
	}

	@Override
	String[] texts(int position) {
		Clan clan = activity.recommendClans.get(position);
		return new String[] { clan.avatar, clan.name, clan.memberCount + "人" };
	}
}
