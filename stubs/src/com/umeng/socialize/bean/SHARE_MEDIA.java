/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served; a share service that is not
 * rebuilt): the share platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QZONE, QQ, WEIXIN_CIRCLE, WEIXIN, SINA
}
