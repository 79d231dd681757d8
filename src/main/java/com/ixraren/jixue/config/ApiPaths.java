/*
 * Holds the relative API paths as constants and turns them into full URLs by prefixing the http
 * scheme and the current server host. The host starts as DEFAULT_SERVER and can be replaced with
 * setServer, which affects every later fullUrl call.
 */
package com.ixraren.jixue.config;

/**
 * 接口地址。地址以"/"开头，请求时拼上当前服务器。
 */
public class ApiPaths {

	public static final String DEFAULT_SERVER = "api.xuetuan.example";

	private static String server = DEFAULT_SERVER;

	public static final String UPDATE_GRADE = "/user/grade";

	/** 账户：消费、充值记录，充值，付费加入学团，红包 */
	public static final String CONSUME_LOGS = "/account/consume_logs";
	public static final String CHARGE_LOGS = "/account/charge_logs";
	public static final String CARD_PAY = "/account/card_pay";
	public static final String RECHARGE = "/account/recharge";
	public static final String PAY_INFO = "/account/pay_info";
	public static final String PAY = "/account/pay";
	public static final String JOIN_XUETUAN = "/account/join";
	public static final String SEND_GIFT = "/account/gift";

	/** 部落消息：action 为 inbox（翻页参数 t）或 outbox（翻页参数 offset_id） */
	public static final String TRIBE_MESSAGES = "/tribe/messages";

	/** 主界面：服务器配置、个人资料、登录检查；会话（action 为 list、unread、clear_unread）；部落首页；邀请码 */
	public static final String SERVICE_CONFIG = "/service/config";
	public static final String USER_INFO = "/user/info";
	public static final String USER_CHECK = "/user/check";
	public static final String CHAT = "/chat";
	/**
	 * Same path as CHAT under a second name.
	 */
	public static final String MSG_URL = CHAT;
	public static final String TRIBE_HOME = "/tribe/home";
	public static final String XUETUAN_CATEGORY = "/xuetuan/category";
	public static final String INVITATION_CODE = "/user/invitation_code";

	/** 学团：筛选（filter、top_category、sub_category，页号 p），我的学团（page、page_size），课表（channel_id），首页推荐 */
	public static final String XUETUAN_FILTER = "/xuetuan/filter";
	public static final String XUETUAN_LIST = "/xuetuan/list";
	public static final String XUETUAN_TIMETABLE = "/xuetuan/timetable";
	public static final String RECOMMEND = "/home/recommend";

	/** 提问：上传图片（multipart），提交问题，可提问的老师 */
	public static final String UPLOAD_FILE = "/file/upload";
	public static final String SUBMIT_QUESTION = "/question/submit";
	public static final String RECENT_CONTACTS = "/user/contacts";

	/** 账号：手机验证码（action 为 send 或 check）、账号设置（action soumo 绑定手机号）、时间线 */
	public static final String MOBILE_CODE = "/user/mobile_code";
	public static final String USER_SETTING = "/user/setting";
	public static final String TIMELINE = "/user/timeline";

	/**
	 * The new host applies to every URL built after this call. That includes queued requests whose
	 * worker thread has not yet reached fullUrl.
	 */
	public static void setServer(String host) {
		server = host;
	}

	/** 完整地址：相对地址拼上服务器 */
	public static String fullUrl(String url) {
		// Only values starting with "/" get the prefix; anything else is returned unchanged, so
		// absolute URLs pass through. For example, "/user/info" becomes the scheme, then the
		// current host, then "/user/info".
		return url.startsWith("/") ? "http://" + server + url : url;
	}
}
