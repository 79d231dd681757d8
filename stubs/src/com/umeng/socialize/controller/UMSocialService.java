/*
 * Stand-in for the Umeng share SDK (not served; a share service, not rebuilt): holds the content
 * to share; posting reaches no platform client and only records the platform.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {

	private final SocializeConfig config = new SocializeConfig();
	public String title, targetUrl;
	private String content;
	private UMImage media;
	public SHARE_MEDIA lastPosted;

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setShareTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String url) {
		this.targetUrl = url;
	}

	public void setShareMedia(UMImage media) {
		this.media = media;
	}

	/**
	 * Gives no callback; the SDK's postShare takes a listener that reports the outcome.
	 */
	public void postShare(Context context, SHARE_MEDIA platform) {
		lastPosted = platform;
	}
}
