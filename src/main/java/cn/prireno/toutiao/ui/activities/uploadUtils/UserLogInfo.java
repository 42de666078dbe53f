/*
 * Serializable record of one logged user action: a numeric action code from the ACTION_ constants
 * plus optional detail fields, all held as strings. toString flattens it into semicolon-joined
 * key=value pairs, always starting with action and then adding each non-empty detail in a fixed
 * order; id and devicetoken are never written out.
 */
package cn.prireno.toutiao.ui.activities.uploadUtils;

import android.text.TextUtils;

import java.io.Serializable;

public class UserLogInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	public static final String ACTION_STATUS = "1";// 启动
	public static final String STATUS_FRONT = "1";
	public static final String STATUS_BEHIND = "2";
	public static final String STATUS_CLOSE = "3";
	public static final String STATUS_CREATE = "4";
	public static final String STATUS_DELETE = "5";
	public static final String STATUS_PUSH_ON = "6";
	public static final String STATUS_PUSH_OFF = "7";
	public static final String ACTION_NODE = "3";// 频道
	public static final String ACTION_SORT = "4";// 排序
	public static final String ACTION_NEWS = "5";// 点击阅读新闻
	public static final String ACTION_MP3 = "6";
	public static final String ACTION_ADD_MP3 = "7";// 添加其他mp3
	public static final String ACTION_PUSH = "8";// 用户点击查看推送详细
	public static final String ACTION_SHARE = "9"; //点击分享
	public static final String ACTION_NIGHT_MODE = "10"; //切换夜间模式
	public static final String ACTION_REPLY_TIE = "11";  // 回帖
	public static final String ACTION_NEW_TIE = "12";  // 发新帖
	public static final String ACTION_AD = "13";  // 点击广告
	public static final String ACTION_ALARM = "14";
	public static final String ACTION_PUSH_ON_OFF = "15";
	public static final String ACTION_SEARCH = "16";
	public static final String ACTION_CUSTOMIZE_PUSH = "17";  // 自定义推送
	/**
	 * Joins the pairs; it is written before each optional pair, so the string never starts or ends
	 * with it.
	 */
	public final static String MARK = ";";
	public int id;
	public String action = ""; // 动作id
	/**
	 * Defaults to "-1" rather than empty, so userid is written out unless a caller clears it.
	 */
	public String userid = "-1";
	public String devicetoken = "";
	/**------------------------频道操作---------------------------**/
	public String nodeid = ""; // 频道id
	/*** ---------------------阅读操作-------------------------**/
	public String newsid = "";// 阅读新闻id
	/*** ---------------------进入操作-------------------------**/
	public String time = ""; // 启动操作时间
	/*** ---------------------WIFI状态-------------------------**/
	public String iswifi = ""; // wifi
	public String listorder = "";// 排序
	public String issuccess = "";// 启动信息被拉取成功与否
	public String sharetype = "";// 分享类型
	public String isnightmode = "";// 夜间模式
	public String status = "";// 启动信息被拉取成功参数
	public String hastext = ""; //是否含文字
	public String hasvoice = ""; //是否含语音
	public String haspic = "";	//是否含图片
	public String isclick = ""; // 是否为点击

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// Action is written even when empty, giving "action="; a null action becomes "action=null"
		// through string concatenation.
		buffer.append("action=" + action);
		// TextUtils.isEmpty is true for both null and "", so unset fields are skipped without
		// separate null checks.
		if (!TextUtils.isEmpty(userid)) {
			buffer.append(MARK + "userid=" + userid);
		}
		if (!TextUtils.isEmpty(nodeid)) {
			buffer.append(MARK + "nodeid=" + nodeid);
		}
		if (!TextUtils.isEmpty(newsid)) {
			buffer.append(MARK + "newsid=" + newsid);
		}
		if (!TextUtils.isEmpty(time)) {
			buffer.append(MARK + "time=" + time);
		}
		if (!TextUtils.isEmpty(iswifi)) {
			buffer.append(MARK + "iswifi=" + iswifi);
		}
		if (!TextUtils.isEmpty(listorder)) {
			buffer.append(MARK + "listorder=" + listorder);
		}
		if (!TextUtils.isEmpty(issuccess)) {
			buffer.append(MARK + "issuccess=" + issuccess);
		}
		if (!TextUtils.isEmpty(sharetype)) {
			buffer.append(MARK + "sharetype=" + sharetype);
		}
		if (!TextUtils.isEmpty(isnightmode)) {
			buffer.append(MARK + "isnightmode=" + isnightmode);
		}
		if (!TextUtils.isEmpty(status)) {
			buffer.append(MARK + "status=" + status);
		}
		if (!TextUtils.isEmpty(hastext)) {
			buffer.append(MARK + "hastext=" + hastext);
		}
		if (!TextUtils.isEmpty(hasvoice)) {
			buffer.append(MARK + "hasvoice=" + hasvoice);
		}
		if (!TextUtils.isEmpty(haspic)) {
			buffer.append(MARK + "haspic=" + haspic);
		}
		if (!TextUtils.isEmpty(isclick)) {
			buffer.append(MARK + "isclick=" + isclick);
		}
		// Example: with action="5", newsid="42" and every other field at its default, the result
		// is "action=5;userid=-1;newsid=42".
		return buffer.toString();
	}
}
