/*
 * Checks the two-grid picker: a tap in grid_kemu chooses the item whose tags then fill
 * grid_kemu_tag, where at most two tags may be on. The complete button and back both return the
 * choice with code 200, back is refused while no tag is on, and home returns -200 with no intent.
 */
package com.ixraren.jixue.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Pair;
import android.widget.GridView;

import com.ixraren.xuetuan.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SelectKemuActivityTest {

	private SelectKemuActivity kemu;

	private void open() {
		kemu = Robolectric.buildActivity(SelectKemuActivity.class).setup().get();
		// Idles the main looper for 100 ms after setup so work posted during creation has run
		// before the grids are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private GridView grid(int id) {
		return (GridView) kemu.findViewById(id);
	}

	private void tap(int gridId, int position) {
		grid(gridId).performItemClick(null, position, position);
	}

	@Test
	public void twoTagsOfTheChosenSubjectAreReturned() {
		open();
		assertEquals(9, grid(R.id.grid_kemu).getAdapter().getCount());
		assertEquals("物理", ((Pair<?, ?>) grid(R.id.grid_kemu).getAdapter().getItem(3)).first);

		// Tag ids follow (item position + 1) * 100 + tag position + 1: item 3 with tags 4 then 1
		// gives 405,402 in tap order, and the third tag is refused with a toast.
		tap(R.id.grid_kemu, 3);
		tap(R.id.grid_kemu_tag, 4);
		tap(R.id.grid_kemu_tag, 1);
		tap(R.id.grid_kemu_tag, 5);
		assertEquals("最多选择两个，请先点击其中选择的一个", ShadowToast.getTextOfLatestToast());
		kemu.findViewById(R.id.complete_btn).performClick();

		assertTrue(kemu.isFinishing());
		assertEquals(200, shadowOf(kemu).getResultCode());
		Intent result = shadowOf(kemu).getResultIntent();
		assertEquals("4", result.getStringExtra("subject_id"));
		assertEquals("电学", result.getStringExtra("kemutag1"));
		assertEquals("初中", result.getStringExtra("kemutag2"));
		assertEquals("405,402", result.getStringExtra("kemutag_ids"));
	}

	@Test
	public void noTagKeepsTheScreenAndCancelReturnsMinus200() {
		open();
		// A tag tapped before the item at position 1 is chosen does not survive the change, so
		// back is refused with a toast and the screen stays open.
		tap(R.id.grid_kemu_tag, 0);
		tap(R.id.grid_kemu, 1);
		kemu.onBackPressed();
		assertEquals("请至少选择一个标签", ShadowToast.getTextOfLatestToast());
		assertFalse(kemu.isFinishing());

		tap(R.id.grid_kemu_tag, 0);
		tap(R.id.grid_kemu_tag, 2);
		// Tapping tag 0 again turns it off, leaving only tag 2 as 203; back then returns that id
		// with an empty kemutag1.
		tap(R.id.grid_kemu_tag, 0);
		kemu.onBackPressed();
		assertEquals("203", shadowOf(kemu).getResultIntent().getStringExtra("kemutag_ids"));
		assertEquals("", shadowOf(kemu).getResultIntent().getStringExtra("kemutag1"));

		open();
		kemu.findViewById(R.id.home).performClick();
		assertTrue(kemu.isFinishing());
		assertEquals(-200, shadowOf(kemu).getResultCode());
		assertNull(shadowOf(kemu).getResultIntent());
	}
}
