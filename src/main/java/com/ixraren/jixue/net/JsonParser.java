/*
 * Reads the file id that the server returns for an upload out of detail.id and wraps it in an
 * UploadedImage.
 */
package com.ixraren.jixue.net;

import com.ixraren.jixue.net.model.UploadedImage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口结果的解析。
 */
public class JsonParser {

	/** 上传结果：detail 中的文件编号 id */
	public static UploadedImage parseUploadedImage(String body) throws JSONException {
		UploadedImage image = new UploadedImage();
		// getString throws JSONException when detail or id is missing, so a returned image always
		// carries a fileId.
		image.fileId = new JSONObject(body).getJSONObject("detail").getString("id");
		return image;
	}
}
