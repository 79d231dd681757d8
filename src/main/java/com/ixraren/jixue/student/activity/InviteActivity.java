/*
 * Shows an invitation web page in a WebView and lets the user share a registration link that
 * carries their user id. onCreate first sends users without a bound mobile number to the binding
 * screen. It then sets up the WebView, whose page can call showShare through the js2java bridge to
 * open the share dialog on the UI thread. Choices made in that dialog arrive in onItemClick, which
 * copies or shares the link or shows it as an image. The back key walks the web history before
 * leaving the screen.
 */
package com.ixraren.jixue.student.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.activity.GalleryActivity;
import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.util.ResUtil;
import com.ixraren.jixue.util.ShareUtil;
import com.ixraren.jixue.util.ToastUtil;
import com.ixraren.jixue.util.UrlUtil;
import com.ixraren.jixue.util.WebUtil;
import com.ixraren.xuetuan.adapter.ShareAdapter;
import com.ixraren.xuetuan.student.R;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;

public class InviteActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TRAFFIC_URL = "/m/special/traffic";
    private static final String REG_URL = "http://www.tutor-app.example/m/special/traffic/reg.html";
    private UMSocialService socialService;
    Dialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a bound mobile number, the bind screen is started with source 14 and this screen
        // is closed through goBack.
        if (!ResUtil.isMobileBound()) {
            Intent intent = new Intent(this, GOBindMobileActivity.class);
            intent.putExtra("source", 14);
            startActivity(intent);
            goBack();
        }
        setContentLayout(this, R.layout.activity_invite);
        initViews();

        setProgress(1);
        setupWebView();
        setupShare();
        startLoadingInfo();
    }

    private WebView webView;

    ProgressBar progressBar;

    private void initViews() {
        webView = (WebView) this.findViewById(R.id.webview);
        progressBar = (ProgressBar) this.findViewById(R.id.progress);
        findViewById(R.id.home).setOnClickListener(this);
        ((TextView) findViewById(R.id.home_left)).setText(ResUtil.getString(R.string.invite_activity_title));
    }

    private void startLoadingInfo() {
        new LoadInfoThread(this).start();
    }

    private void setupWebView() {
        // Clearing the cache makes the page load again from the network each time the screen
        // opens.
        webView.clearCache(true);
        WebUtil.prepare(this, TRAFFIC_URL);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);

        webView.setSaveEnabled(false);
        // The bridge exposes this activity's @JavascriptInterface methods, here showShare, to the
        // page under the name js2java; it only works because JavaScript is enabled above.
        webView.addJavascriptInterface(this,"js2java");
        webView.setWebChromeClient(new ShareChromeClient(this));
        webView.setWebViewClient(new ShareWebViewClient(this));
        webView.loadUrl(ApiPaths.fullUrl(TRAFFIC_URL));
    }

    private void setupShare() {
        socialService = ShareUtil.getShareService(this);
        String shareTitle = ResUtil.getString(R.string.invite_share_title);
        String shareContent = ResUtil.getString(R.string.invite_share_content);
        // The link ends with the user id, so id 42 gives REG_URL followed by "?uid=42";
        // onItemClick reuses this same string for the clipboard and for the image.
        shareLink = REG_URL + "?uid=" + TupoApplication.dataStore.user.id;
        String imgUrl = TupoApplication.dataStore.user.photoUrl;
        ShareUtil.setShareContent(this, socialService, shareTitle, shareContent, shareLink, imgUrl);
    }

	String shareLink;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter items are drawable resource ids boxed as Integer, with -1 marking the image
        // entry.
        int item = (Integer) parent.getAdapter().getItem(position);
        // The link icon copies shareLink to the clipboard, and because its id is not -1 it is
        // still passed on to shareTo below.
        if (R.drawable.share_icon_link == item) {
            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(shareLink);
            ToastUtil.show(ResUtil.getString(R.string.copy_link));
        }
        if (item != -1) {
            ShareUtil.shareTo(InviteActivity.this, socialService, ShareAdapter.platforms.get(item));
            // shareDialog must already be set by this point, because it is dismissed after every
            // choice other than the image.
            shareDialog.dismiss();
        } else {

            // The image choice opens the gallery with one image URL built from the encoded link
            // and leaves the share dialog open.
            Intent intent = new Intent(InviteActivity.this, GalleryActivity.class);
			ArrayList<String> urls = new ArrayList<String>();
			urls.add(UrlUtil.buildImageUrl(UrlUtil.encode(shareLink)));
			intent.putExtra("image_url", urls);
			intent.putExtra("show_type", 1);
			startActivity(intent);

        }
    }
    @JavascriptInterface
    public void showShare(){
        // Bridge calls arrive on a WebView background thread, so the dialog work is posted to the
        // UI thread.
        runOnUiThread(new ShowShareRunnable(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (R.id.home == v.getId()) {
            goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first and consumes the key; only on the first page
        // does it leave, and it then still passes the key to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                goBack();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
