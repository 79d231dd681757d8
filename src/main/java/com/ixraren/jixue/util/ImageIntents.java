/*
 * Builds the intents for the login screen and for cropping a photo, either taken by the camera or
 * picked from the album. Capture and crop of a camera photo share one fixed file in the cache
 * directory, so each new capture overwrites the last one. cameraFile depends on PathUtil.initDirs
 * having run.
 */
package com.ixraren.jixue.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixraren.jixue.activity.CropImageActivity;
import com.ixraren.jixue.activity.LoginActivity;

import java.io.File;

/**
 * 图片相关的跳转：拍照存放的文件，裁剪。
 */
public class ImageIntents {

	/** 登录页：insideLogin 为 true 时登录后回到原页面，from 为要求登录的功能 */
	public static Intent loginIntent(Context context, boolean insideLogin, String from) {
		return new Intent(context, LoginActivity.class).putExtra("inside_login", insideLogin).putExtra("from", from);
	}

	/** 拍照时照片写入的文件 */
	public static File cameraFile() {
		return new File(PathUtil.cacheDir, "camera.jpg");
	}

	/** 裁剪刚拍的照片 */
	public static Intent cropCameraPhoto(Activity activity) {
		return cropPhoto(activity, Uri.fromFile(cameraFile()));
	}

	/** 裁剪从相册选的图片 */
	public static Intent cropPickedPhoto(Activity activity, Uri uri) {
		return cropPhoto(activity, uri);
	}

	/** 裁剪图片：结果 Intent 的 action 为裁好的图片路径 */
	public static Intent cropPhoto(Activity activity, Uri uri) {
		return new Intent(activity, CropImageActivity.class).setData(uri);
	}
}
