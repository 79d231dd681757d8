/*
 * Configuration sent down by the server: the newest version code and the URL of its install
 * package.
 */
package com.ixraren.jixue.net.data;

/**
 * 服务器下发的配置。
 */
public class ServiceConfig {
	/** 最新版本号与安装包地址 */
	public int latestVersionCode;
	public String downloadUrl;
}
