/*
 * Routes clicks on links. Links on the site's own host, with one of five known paths, open the
 * matching in-app screen, with an ID parsed out of the query string. All other links open in a
 * browser. The in-app screens and analytics use the stored context. The browser path uses the
 * clicked view's context.
 */
package com.ixraren.jixue.widget.self;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.provider.Browser;
import android.text.style.URLSpan;
import android.view.View;

import com.ixraren.jixue.activity.TeacherDetailActivity;
import com.ixraren.jixue.activity.TieziDetailActivity;
import com.ixraren.jixue.activity.TribeDetailsActivity;
import com.ixraren.jixue.activity.XuebaMijiDetailActivity;
import com.ixraren.jixue.activity.XuebaMijiListActivity;
import com.ixraren.jixue.activity.XuetuanDetailActivity;
import com.ixraren.xuetuan.stats.Analytics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 站内URL解析， 支持以下逻辑：
 * 
 * 1. 非站内域名，使用浏览器打开
 * 2. 站内域名以下路径用APP打开：
 *  - 帖子
 *  - 部落
 *  - 学团详情
 *  - 老师详情
 *  - 学霸秘籍
 * 2.1 其它站内链接用浏览器打开
 * 
 */
public class TupoUrlSpan extends URLSpan {

  /**
   * Set only by the three-argument constructor. The in-app open methods and Analytics use this
   * field, while openInBrowser does not.
   */
  private Context context;
  // 为 true 时统计点击事件
  private boolean trackEnabled = false;

  public TupoUrlSpan(final Context context, final String url, final boolean trackEnabled) {
    super(url);
    this.context = context;
    this.trackEnabled = trackEnabled;
  }

  public TupoUrlSpan(final String url, final boolean trackEnabled) {
    super(url);
    this.trackEnabled = trackEnabled;
  }

  /**
   * Restores only the URL from the parcel, so context stays null and tracking stays off.
   */
  public TupoUrlSpan(final Parcel src) {
    super(src);
  }

  @Override
  public void onClick(final View view) {
    final Uri uri = Uri.parse(getURL());
    if ("www.app-site.example".equals(uri.getHost())) {
      final String path = uri.getPath();
      final String query = uri.getQuery();
      // Each path is accepted both with and without the "/m" prefix. Paths must match exactly, so
      // a trailing slash falls through to the browser.
      if ("/m/buluo/post".equals(path) || "/buluo/post".equals(path)) {
        // 打开帖子详情
        if (trackEnabled) Analytics.onEvent(context, "donghao_chat_system_to_tiezi");
        openTieziDetail(query);
      } else if ("/m/buluo".equals(path) || "/buluo".equals(path)) {
        if (trackEnabled) Analytics.onEvent(context, "donghao_chat_system_to_tribe");
        openTribeDetail(query);
      } else if ("/m/xuetuan/detail".equals(path) || "/xuetuan/detail".equals(path)) {
        // 打开学团详情
        if (trackEnabled) Analytics.onEvent(context, "donghao_chat_system_to_xuetuan_detail");
        openXuetuanDetail(query);
      } else if ((path != null) && (path.startsWith("/m/user/") || path.startsWith("/user/"))) {
        // 打开老师详情
        if (trackEnabled) Analytics.onEvent(context, "donghao_chat_system_to_teacher_detail");
        openTeacherDetail(query);
      } else if ("/m/xueba".equals(path) || "/xueba".equals(path)) {
        // 打开学霸秘籍
        if (trackEnabled) Analytics.onEvent(context, "donghao_chat_system_to_xueba_miji");
        openXuebaMiji(query);
      } else {
        // Links on the site host whose path matches none of the routes above open in the browser.
        openInBrowser(view);
      }
    } else {
      openInBrowser(view);
    }
  }

  private void openInBrowser(final View view) {
    final Uri uri = Uri.parse(getURL().replaceAll("www.", "http://www.").replaceAll("(https?://)http://www.", "$1www."));
    final Context context = view.getContext();
    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    // Tags the intent with this package so the browser can reuse the window it opened for this
    // app.
    intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
    context.startActivity(intent);
  }

  private void openXuebaMiji(final String query) {
    // A null query, or one without "pk=detail", opens the list. For example,
    // "pk=detail&doc_id=ab12" opens the detail screen for "ab12". A detail query with no doc_id
    // opens nothing.
    if (query != null && query.contains("pk=detail")) {// 详情
      final Matcher matcher = Pattern.compile("doc_id=\\w+").matcher(query);
      if (matcher.find()) {
        final String doc_id = matcher.group().substring("doc_id=".length());
        // Open xueba detail
        final Intent intent = new Intent(context, XuebaMijiDetailActivity.class);
        intent.putExtra("doc_id", doc_id);
        context.startActivity(intent);
      }
    } else {// 列表
      final Intent intent = new Intent(context, XuebaMijiListActivity.class);
      context.startActivity(intent);
    }
  }

  private void openTeacherDetail(final String query) {
    try {
      // The user ID is the first run of word characters in the query. A null query makes matcher
      // throw, and the catch only prints the exception.
      final Matcher matcher = Pattern.compile("\\w+").matcher(query);
      if (matcher.find()) {
        final String user_id = matcher.group();
        final Intent intent = new Intent(context, TeacherDetailActivity.class);
        intent.putExtra("user_id", user_id);
        context.startActivity(intent);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void openXuetuanDetail(final String query) {
    if (query == null) {
      return;
    }
    // Needs two word runs joined by a colon. For example, "channel_id=a1:b2" yields "a1:b2".
    // Anything else opens nothing, and the screen gets a fixed channel name.
    final Matcher matcher = Pattern.compile("channel_id=\\w+:\\w+").matcher(query);
    if (matcher.find()) {
      final String channel_id = matcher.group().substring("channel_id=".length());
      final Intent intent = new Intent(context, XuetuanDetailActivity.class);
      intent.putExtra("channel_id", channel_id);
      intent.putExtra("channel_name", "示例小组");
      context.startActivity(intent);
    }
  }

  private void openTribeDetail(final String query) {
    if (query == null) {
      return;
    }
    // Takes the first "id=" match. For example, "id=77&x=1" yields "77". If nothing matches, no
    // screen opens.
    final Matcher matcher = Pattern.compile("id=\\w+").matcher(query);
    if (matcher.find()) {
      final String tribe_id = matcher.group().substring("id=".length());

      final Intent intent = new Intent(context, TribeDetailsActivity.class);
      intent.putExtra("tribe_id", tribe_id);
      context.startActivity(intent);
    }
  }

  private void openTieziDetail(final String query) {
    if (query == null) {
      return;
    }
    // Same parsing as openTribeDetail. For example, "id=9" opens the post with ID "9".
    final Matcher matcher = Pattern.compile("id=\\w+").matcher(query);
    if (matcher.find()) {
      final String tiezi_id = matcher.group().substring("id=".length());

      final Intent intent = new Intent(context, TieziDetailActivity.class);
      intent.putExtra("tiezi_id", tiezi_id);
      context.startActivity(intent);
    }
  }
}
