/*
 * Drives the invite screen under Robolectric for two signed-in users. One has no bound mobile and
 * is sent straight to the bind screen. The other gets the traffic page in the web view, and the
 * test checks that the server serves that page for the same session cookie. It then calls
 * showShare as the page's script would and clicks two cells of the share grid. The grid is found
 * by searching the dialog's view tree, since the test holds no reference to it.
 */
package com.ixraren.jixue.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.GridView;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.manager.PrefsManager;
import com.ixraren.jixue.util.ShareUtil;
import com.ixraren.test.SignIn;
import com.ixraren.test.Wait;
import com.ixraren.xuetuan.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

	@Test
	public void withoutABoundMobileTheGoBindPromptOpens() throws Exception {
		SignIn.as("xiaohong", "654321");
		InviteActivity a = Robolectric.buildActivity(InviteActivity.class).setup().get();
		// Setup alone must trigger the redirect: the next started intent names the bind screen
		// with source extra 14, and the invite screen finishes instead of staying below it.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(GOBindMobileActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(14, next.getIntExtra("source", 0));
		assertTrue(a.isFinishing());
	}

	@Test
	public void thePageFromTheServerOpensTheShareDialog() throws Exception {
		SignIn.as("xiaoming", "123456");
		InviteActivity a = Robolectric.buildActivity(InviteActivity.class).setup().get();
		String page = ApiPaths.fullUrl("/m/special/traffic");
		assertEquals(page, shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
		// the page, as the web view asks for it with the session cookie
		String cookie = CookieManager.getInstance().getCookie(page);
		// The web view's cookie for the page must be the stored session cookie, so the request
		// below is made as the signed-in user.
		assertEquals(PrefsManager.getInstance().getString("Cookie", ""), cookie);
		HttpURLConnection conn = (HttpURLConnection) new URL(page).openConnection();
		conn.setRequestProperty("Cookie", cookie);
		InputStream in = conn.getInputStream();
		// The \\A delimiter matches only at the start of input, so next() returns the whole
		// response body as one token.
		String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		assertTrue(html.contains("小明") && html.contains("js2java.showShare()"));

		// the page's js2java.showShare()
		a.showShare();
		Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		GridView grid = findGrid(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertEquals(6, grid.getAdapter().getCount());

		// Grid position 5 copies the invite link to the clipboard and shows a toast; position 3
		// below posts to WEIXIN with the page's title.
		grid.performItemClick(null, 5, 5);
		ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://www.tutor-app.example/m/special/traffic/reg.html?uid=10001", clip.getText().toString());
		assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());

		a.showShare();
		Wait.until(() -> ShadowDialog.getLatestDialog().isShowing());
		grid.performItemClick(null, 3, 3);
		assertEquals(SHARE_MEDIA.WEIXIN, ShareUtil.getShareService(a).lastPosted);
		assertEquals("超级学团送流量啦", ShareUtil.getShareService(a).title);
	}

	/**
	 * Depth-first search that returns the first GridView met in child order, or null when the tree
	 * holds none.
	 */
	private static GridView findGrid(android.view.View v) {
		if (v instanceof GridView) {
			return (GridView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				GridView g = findGrid(((android.view.ViewGroup) v).getChildAt(i));
				if (g != null) {
					return g;
				}
			}
		}
		return null;
	}
}
