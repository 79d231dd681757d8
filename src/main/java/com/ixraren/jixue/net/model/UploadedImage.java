package com.ixraren.jixue.net.model;

/**
 * 上传到服务器的图片。
 */
public class UploadedImage {

	/** 服务器给的文件编号，提交问题时以","连接 */
	public String fileId;
}
