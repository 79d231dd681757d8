/*
 * Opens QuestionDetailActivity for one question when a row is clicked, starting it from the owning
 * adapter's context and passing the question id as a string extra under question_id.
 */
package com.ixraren.xuetuan.adapter;

import android.content.Intent;
import android.view.View;

import com.ixraren.xuetuan.activity.QuestionDetailActivity;

class QuestionClickListener implements View.OnClickListener{
	private final int questionId;
	final MyIssueListAdapter adapter;
	QuestionClickListener(MyIssueListAdapter adapter, int questionId){
		this.adapter = adapter;
		this.questionId = questionId;
	}
	
	@Override
	public void onClick(View v) {
		Intent detailIntent = new Intent(adapter.context,QuestionDetailActivity.class);
		detailIntent.putExtra("question_id", String.valueOf(questionId));
		adapter.context.startActivity(detailIntent);
	}
}
