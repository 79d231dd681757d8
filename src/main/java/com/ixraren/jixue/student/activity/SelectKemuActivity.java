/*
 * Lets the student pick one subject from a grid and up to two of that subject's tags, then returns
 * them to the caller. The subject grid is filled with the first nine entries of the shared
 * QuestionData. The tag grid shows the tags of the subject chosen at the moment, and a floating
 * frame image marks that subject. The tag choices live in tagAdapter.selectedPositions, where -1
 * means an empty slot. TagClickListener fills and clears those slots, SubjectClickListener resets
 * them, and finishWithResult reads them to build the result intent.
 */
package com.ixraren.jixue.student.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.cache.CacheManager;
import com.ixraren.jixue.entity.QuestionData;
import com.ixraren.jixue.util.ToastUtil;
import com.ixraren.jixue.util.ResUtil;
import com.ixraren.xuetuan.student.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SelectKemuActivity extends BaseActivity {

	/**
	 * Message code that makes the handler draw the first highlight after the grid has been laid
	 * out.
	 */
	private final static int MSG_INIT = 0;
	private ArrayList<Pair<String, String>> subjectPairs;
	private QuestionData questionData;
	com.ixraren.jixue.student.adapter.SubjectAdapter kemuAdapter;
	private com.ixraren.jixue.student.adapter.TagAdapter tagAdapter;
	private GridView kemuGrid;
	private FrameLayout selectKemuLayout;
	private Button completeButton;
	private ImageView selectorFrame;
	private GridView tagGrid;

	Handler handler = new SelectKemuHandler(this);

	/**
	 * Holds the activity through a WeakReference, so a delayed message still waiting in the queue
	 * does not keep a finished activity alive. If the activity has already been collected, the
	 * message is dropped.
	 */
	private static class SelectKemuHandler extends Handler {

		private WeakReference<SelectKemuActivity> reference;

		public SelectKemuHandler(SelectKemuActivity activity) {
			reference = new WeakReference<SelectKemuActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			SelectKemuActivity activity = reference.get();
			if (activity != null) {
				switch (msg.what) {
				case MSG_INIT:
					activity.highlightGridItem(0);
					break;

				default:
					break;
				}

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_select_kemu);

		TextView leftText = (TextView) findViewById(R.id.home_left);
		leftText.setText(R.string.title_activity_select_kemu);

		findViewById(R.id.home).setOnClickListener(this);
		questionData = QuestionData.getInstance();
		subjectPairs = new ArrayList<Pair<String, String>>();
		// Takes exactly the first nine subjects. Fewer than nine entries in questionData.subjects
		// throws IndexOutOfBoundsException.
		for (int i = 0; i < 9; i++)
			subjectPairs.add(questionData.subjects.get(i));

		selectKemuLayout = (FrameLayout) findViewById(R.id.select_kemu_layout);
		kemuGrid = (GridView) findViewById(R.id.grid_kemu);

		kemuAdapter = new com.ixraren.jixue.student.adapter.SubjectAdapter(this, subjectPairs);

		kemuGrid.setAdapter(kemuAdapter);
		kemuGrid.setSelector(new ColorDrawable(0));
		kemuGrid.setOnItemClickListener(new SubjectClickListener());

		tagGrid = (GridView) findViewById(R.id.grid_kemu_tag);
		// The tag grid starts with the tags of subject 0. subjectTags is keyed by a pair's first
		// value, while the result intent sends the second value as subject_id.
		tagAdapter = new com.ixraren.jixue.student.adapter.TagAdapter(questionData.subjectTags.get(subjectPairs.get(0).first));
		tagGrid.setAdapter(tagAdapter);
		tagGrid.setOnItemClickListener(new TagClickListener());
		tagGrid.setSelector(new ColorDrawable(0));

		completeButton = (Button) findViewById(R.id.complete_btn);
		completeButton.setOnClickListener(this);

		// Delayed by 50 ms because highlightGridItem reads child views and their positions from
		// kemuGrid, and these exist only after layout.
		handler.sendEmptyMessageDelayed(MSG_INIT, 50);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complete_btn:
			finishWithResult();
			break;
		case R.id.home:
			finishCancelled();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not cancel the screen. It takes the same path as the complete button, so the
		// screen stays open until at least one tag is chosen.
		finishWithResult();
	}

	/**
	 * Does nothing and stays open when no tag is chosen; hasSelectedTag already showed a toast.
	 * Otherwise it sets result 200 with the extras that SubmitIssueActivity reads.
	 */
	private void finishWithResult() {
		if (hasSelectedTag()) {
			Intent resultIntent = new Intent();
			String tagID1 = "";
			String tagID2 = "";
			String id = "";
			if (tagAdapter.selectedPositions[0] != -1) {
				Pair<String, String> tagPair = (Pair<String, String>) tagAdapter.getItem(tagAdapter.selectedPositions[0]);
				resultIntent.putExtra("kemutag1", tagPair.first);
				tagID1 = tagPair.second;
			} else {
				resultIntent.putExtra("kemutag1", "");
			}

			if (tagAdapter.selectedPositions[1] != -1) {
				Pair<String, String> tagPair = (Pair<String, String>) tagAdapter.getItem(tagAdapter.selectedPositions[1]);
				resultIntent.putExtra("kemutag2", tagPair.first);
				tagID2 = tagPair.second;
			} else {
				resultIntent.putExtra("kemutag2", "");
			}

			// Joins the tag ids with a comma and skips an empty slot. For example, ids "3" and "7"
			// give "3,7", and only the second slot set gives "7".
			if (tagID1.equals("")) {
				id = tagID2;
			} else {

				if (tagID2.equals(""))
					id = tagID1;
				else
					id = tagID1 + "," + tagID2;
			}

			resultIntent.putExtra("kemutag_ids", id);
			Pair<String, String> subjectPair = (Pair<String, String>) kemuAdapter.getItem(kemuAdapter.selectedIndex);
			resultIntent.putExtra("subject_id", subjectPair.second);

			setResult(200, resultIntent);
			super.goBack();
		}
	}

	private void finishCancelled() {
		// The caller treats -200 as a cancel and reads no extras, so null data is acceptable here.
		setResult(-200, null);
		super.goBack();
	}

	private class TagClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View clickedView, int position, long id) {

			// A tap on a tag that is already chosen clears its slot. A tap on a new tag fills the
			// first empty slot. When no slot is free, a toast asks the user to clear a tag first
			// and nothing changes.
			int tagIndex = -1;
			for (int i = 0; i < tagAdapter.selectedPositions.length; i++) {
				if (tagAdapter.selectedPositions[i] == position) {
					tagIndex = i;
					break;
				}
			}

			if (tagIndex == -1) {

				int emptyIndex = -1;
				for (int i = 0; i < tagAdapter.selectedPositions.length; i++) {
					if (tagAdapter.selectedPositions[i] == -1) {
						emptyIndex = i;
						break;
					}
				}

				if (emptyIndex != -1) {
					tagAdapter.selectedPositions[emptyIndex] = position;
				} else {
					ToastUtil.show("最多选择两个，请先点击其中选择的一个");
				}

			} else {
				tagAdapter.selectedPositions[tagIndex] = -1;
			}

			tagAdapter.notifyDataSetChanged();
		}

	}

	private boolean hasSelectedTag() {

		boolean hasTag = false;
		for (int i = 0; i < tagAdapter.selectedPositions.length; i++) {
			if (tagAdapter.selectedPositions[i] != -1) {

				hasTag = true;
			}
		}

		if (!hasTag)
			ToastUtil.show("请至少选择一个标签");

		return hasTag;

	}

	private class SubjectClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			highlightGridItem(position);
			kemuAdapter.selectedIndex = position;
			kemuAdapter.notifyDataSetChanged();
			// The stored tag positions point into the old tag list, so every slot is reset to -1
			// after the new subject's tags are loaded.
			tagAdapter.setData(questionData.subjectTags.get(subjectPairs.get(position).first));
			for (int i = 0; i < tagAdapter.selectedPositions.length; i++)
				tagAdapter.selectedPositions[i] = -1;
			tagAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds a new frame image each time, after removing the old one. The frame is placed in
	 * selectKemuLayout coordinates: its size is the child's size plus 6 dp on every side, and its
	 * margins are the grid offset plus the child offset minus 6 dp. A 100×80 px child with 12 px
	 * padding gives a 124×104 frame that starts 12 px up and to the left of the child.
	 */
	private void highlightGridItem(int position) {
		int gridViewLeft = kemuGrid.getLeft();
		int gridViewTop = kemuGrid.getTop();

		View view = kemuGrid.getChildAt(position);
		selectKemuLayout.removeView(selectorFrame);
		selectorFrame = new ImageView(this);
		selectorFrame.setBackgroundResource(R.drawable.guide_grade_selected_frame);

		int padding = ResUtil.dpToPx(6);
		int w = view.getWidth() + padding * 2;
		int h = view.getHeight() + padding * 2;
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, h);
		layoutParams.leftMargin = gridViewLeft + view.getLeft() - padding;
		layoutParams.topMargin = gridViewTop + view.getTop() - padding;
		selectKemuLayout.addView(selectorFrame, layoutParams);

	}

}
