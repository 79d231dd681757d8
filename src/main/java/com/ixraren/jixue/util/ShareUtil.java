/*
 * Wraps the Umeng social share service. The platform list fixes the share panel's entries and
 * their order, each with a label and an icon resource. Content is set on a service before
 * postShare sends it to one platform. share sets the content and posts in one call, while shareTo
 * only posts, so it relies on setShareContent having been called on the same service earlier.
 */
package com.ixraren.jixue.util;

import android.app.Activity;

import com.ixraren.xuetuan.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsPlatform;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

/**
 * 分享：分享服务、分享平台（分享面板的顺序）与分享内容。
 */
public class ShareUtil {

	public static UMSocialService getShareService(Activity activity) {
		return UMServiceFactory.getUMSocialService("com.umeng.share");
	}

	/** 分享面板的平台：QQ空间、QQ、朋友圈、微信、微博 */
	public static ArrayList<SnsPlatform> getShareItems() {
		ArrayList<SnsPlatform> items = new ArrayList<SnsPlatform>();
		items.add(new SnsPlatform(SHARE_MEDIA.QZONE, ResUtil.getString(R.string.share_icon_kongjian), R.drawable.share_icon_kongjian));
		items.add(new SnsPlatform(SHARE_MEDIA.QQ, ResUtil.getString(R.string.share_icon_qq), R.drawable.share_icon_qq));
		items.add(new SnsPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, ResUtil.getString(R.string.share_icon_pengyouquan), R.drawable.share_icon_pengyouquan));
		items.add(new SnsPlatform(SHARE_MEDIA.WEIXIN, ResUtil.getString(R.string.share_icon_weixin), R.drawable.share_icon_weixin));
		items.add(new SnsPlatform(SHARE_MEDIA.SINA, ResUtil.getString(R.string.share_icon_weibo), R.drawable.share_icon_weibo));
		return items;
	}

	public static void setShareContent(Activity activity, UMSocialService service, String title, String content,
			String url, String imageUrl) {
		service.setShareTitle(title);
		service.setShareContent(content);
		service.setTargetUrl(url);
		service.setShareMedia(new UMImage(activity, imageUrl));
	}

	/** 把内容分享到一个平台 */
	public static void share(Activity activity, UMSocialService service, SHARE_MEDIA platform, String title,
			String content, String url, String imageUrl, boolean editable) {
		setShareContent(activity, service, title, content, url, imageUrl);
		// Content is set first, so this post carries this call's title, text, link and image.
		service.postShare(activity, platform);
	}

	/** 把已设好的内容分享到一个平台 */
	public static void shareTo(Activity activity, UMSocialService service, SHARE_MEDIA platform) {
		// Posts whatever content service already holds; nothing is set or reset here.
		service.postShare(activity, platform);
	}
}
