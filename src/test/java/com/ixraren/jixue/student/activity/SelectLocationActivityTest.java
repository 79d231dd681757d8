/*
 * Searches places on the location picker. A keyword search fills locationList, and a tapped row is
 * returned under the place extra with code 200 when home is pressed. An empty keyword shows a
 * toast and leaves the list without an adapter; home then returns an intent with no place.
 */
package com.ixraren.jixue.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.ixraren.test.Wait;
import com.ixraren.xuetuan.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectLocationActivityTest {

	private SelectLocationActivity select;

	/**
	 * Types the keyword, presses search and returns the list; the adapter appears only when
	 * results arrive, so callers wait for it.
	 */
	private ListView search(String keyword) {
		((EditText) select.findViewById(R.id.input_edit)).setText(keyword);
		select.findViewById(R.id.search_place).performClick();
		return (ListView) select.findViewById(R.id.locationList);
	}

	@Test
	public void aChosenPlaceOfTheSearchIsReturned() {
		select = Robolectric.buildActivity(SelectLocationActivity.class).setup().get();
		ListView list = search("大学");
		Wait.until(() -> list.getAdapter() != null);

		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		select.findViewById(R.id.home).performClick();

		assertTrue(select.isFinishing());
		assertEquals(200, shadowOf(select).getResultCode());
		assertEquals("清华大学", shadowOf(select).getResultIntent().getStringExtra("place"));
	}

	@Test
	public void anEmptyKeywordSearchesNothingAndBackReturnsNoPlace() {
		select = Robolectric.buildActivity(SelectLocationActivity.class).setup().get();
		ListView list = search("");
		Wait.until(() -> true);

		assertNull(list.getAdapter());
		assertEquals("请先输入您要搜索的地址", ShadowToast.getTextOfLatestToast());
		select.findViewById(R.id.home).performClick();
		assertTrue(select.isFinishing());
		// Home still sets a result intent even though nothing was chosen; only its place extra is
		// null.
		assertNull(shadowOf(select).getResultIntent().getStringExtra("place"));
	}
}
