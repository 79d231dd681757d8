/*
 * Stand-in for the Umeng share SDK (not served): one share platform entry of the share panel.
 */
package com.umeng.socialize.bean;

public class SnsPlatform {
	public final SHARE_MEDIA mPlatform;
	public final String mShowWord;
	public final int mIcon;

	public SnsPlatform(SHARE_MEDIA platform, String showWord, int icon) {
		mPlatform = platform;
		mShowWord = showWord;
		mIcon = icon;
	}
}
