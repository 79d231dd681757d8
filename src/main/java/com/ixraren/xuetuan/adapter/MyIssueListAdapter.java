/*
 * Binds question entries in one of two modes: type 0 for questions the user asked and type 1 for
 * questions the user answered. The item's kind chooses whether the target name is phrased as whom
 * the question went to (kind 1) or where it was asked (kind 3). A click on a row opens that
 * question's detail through QuestionClickListener.
 */
package com.ixraren.xuetuan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.base.adapter.CommonListAdapter;
import com.base.adapter.ViewHolder;
import com.ixraren.xuetuan.R;
import com.ixraren.jixue.activity.TabHostIssueActivity;
import com.ixraren.xuetuan.image.ImageLoader;

import java.util.List;

public class MyIssueListAdapter extends CommonListAdapter<TabHostIssueActivity.IssueItem> {
	
	// type == 0 : 我的问题列表
	// type == 1 : 已回答列表
	private int type;
	/**
	 * Package-visible so that QuestionClickListener can start the detail activity from it.
	 */
	Context context;

	public MyIssueListAdapter(Context context, List<TabHostIssueActivity.IssueItem> items, int type){
		super(context,items);
		this.type = type;
		this.context = context;
	}

	@Override
	public int getLayoutId(int position) {
		return R.layout.list_myissue_item_new;
	}

	@Override
	public View getView(int position, View convertView, ViewHolder holder,
			ViewGroup parent) {
		TabHostIssueActivity.IssueItem item = items.get(position);
		
		holder.setText(R.id.time, item.time);
		holder.setText(R.id.title, item.title);
		holder.setText(R.id.answer_cnt, item.answerCount+"人回答");
		
		// Kinds other than 1 and 3, and types other than 0 and 1, leave the desc text untouched.
		if(type==0){
			if(item.kind==1){
				holder.setText(R.id.desc, "我向"+item.targetName+"提了一个问题");
			}
			else if(item.kind==3){
				holder.setText(R.id.desc, "我在"+item.targetName+"提了一个问题");
			}
		}
		else if(type==1){
			if(item.kind==1){
				holder.setText(R.id.desc, "我回答了"+item.targetName+"的问题");
			}
			else if(item.kind==3){
				holder.setText(R.id.desc, "我在"+item.targetName+"回答了一个问题");
			}
		}
		
		ImageLoader.getInstance().display(item.imageUrl, holder.getImageView(R.id.image));
		
		// A new listener is set on every bind and replaces the one on a recycled row, so a click
		// opens this row's question.
		convertView.setOnClickListener(new QuestionClickListener(this, item.questionId));
		return convertView;
	}
}
