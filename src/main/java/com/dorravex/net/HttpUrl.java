/*
 * Builds the server addresses and the request parameter lists that the app's HTTP calls send.
 * Every address string is computed once, when the class is first loaded, from a single base host
 * that a system property can replace. Each list builder returns a new list of name-value pairs,
 * which a caller sends to the matching address. Builders that need the signed-in user either take
 * a uid argument or call getuid, which reads shared session state from GlobalVariable. Some
 * builders also read the current city or location from that shared state at the moment they are
 * called.
 */
package com.dorravex.net;

import android.text.TextUtils;

import com.dorravex.Variable.GlobalVariable;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Holds only static members and no per-request state. Each builder makes a new list, so a caller
 * may add or remove pairs on the result without affecting later calls.
 */
public final class HttpUrl {
	/**
	 * Read only once, during class initialization, so setting the property afterwards changes none
	 * of the addresses below. When it is set it replaces both the main host and the payment host.
	 * Paths are appended to it directly, so the value needs its own trailing slash.
	 */
	private static String SERVER = System.getProperty("dorravex.server");//设置后所有地址指向该服务器
	private static String HOST = SERVER != null ? SERVER : "https://www.weddingsite.example/";
	/**
	 * All endpoint fields below concatenate URL, and static initializers run in textual order. URL
	 * must therefore stay above them; moved lower, they would be built from null and start with
	 * the text "null". The fields are not final, so reassigning HOST or URL later does not rebuild
	 * strings that are already built.
	 */
	public static String URL = HOST+"app.php/Home/Index/";//主地址
	/**
	 * Ends with a slash rather than "?", because an image path or file name is appended to it
	 * instead of a query string.
	 */
	public static String ImageURL = HOST+"uploads/";//图片地址名
	/**
	 * Has its own default host, unlike the other addresses, but follows the same override. With
	 * the property set, UnionPay and API requests therefore go to one server.
	 */
	public static String UnionpayURL = (SERVER != null ? SERVER : "https://pay.example/")+"pay_index/utf8/Form_6_2_AppConsume.php?";//银联支付地址
	/**
	 * Endpoint strings end in "?" so that a caller can append an encoded query string straight
	 * after them.
	 */
	public static String backmoneyURL = URL+"o_refund.html?";//退款
	/**
	 * Built from HOST rather than URL, so this address lies outside the app.php route that the
	 * other API endpoints share.
	 */
	public static String WxpayURL = HOST+"pay/wx_new/example/makeorder.php?";//微信支付地址
	public static String VerificationCode_url = URL+"sendmsg.html?";//获取验证码
	public static String u_changetel_url = URL+"u_change_tel.html?";//更换手机号
	public static String isregister_url = URL+"lr_isregister.html?";//是否注册
	public static String register_url = URL+"lr_register.html?";//注册
	public static String newpwd_url = URL+"u_setpwd.html?";//设置新密码
	public static String login_url = URL+"login.html?";//登录
	public static String out_url = URL+"out.html?";//退出
	public static String userinformation_url = URL+"u_init.html?";//用户信息接口
	
	public static String home_url = URL+"home.html?";//主页的url
	public static String banner_url = URL+"h_banner.html?";//首页的轮播图
	public static String merchants_url = URL+"s_allsell.html?";//商家列表
	public static String eventdetails_url = URL+"h_packagedetail.html?";//活动详情
	public static String search_content_url = URL+"s_getsearch_content.html?";//搜索界面的失去焦点
	public static String search_contenttwo_url = URL+"s_getsearch_contenttwo.html?";//搜索界面的失去焦点
	public static String search_url = URL+"s_search.html?";//搜索内容
	public static String inapplication_url = URL+"u_settleapply.html?";//提交申请
	public static String useraccount_url = URL+"u_setting_init.html?";//账号设置
	public static String modifyuser_url = URL+"u_changemsg.html?";//修改用户资料
	public static String collect_url = URL+"collect.html?";//主页的收藏
	public static String collectdel_url = URL+"collect_del.html?";//主页的取消收藏
	public static String mycollect_url = URL+"u_mycollect.html?";//我的收藏
	public static String mycollectdel_url = URL+"u_mycollect_del.html?";//取消收藏
	//商家详情
	public static String allpackagelist_url = URL+"h_allpackagelist.html?";//显示全部的详情列表
	public static String allcomment_url = URL+"h_allcomment.html?";//显示全部的动态内容
	public static String gotocomment_url1 = URL+"order_status.html?";//已完成去评论
	public static String isComment_url1 = URL+"h_iscomment.html?";//是否需要评论
	public static String onecomment_url = URL+"h_onecomment.html?";//单个详情
	public static String businessdetails_url = URL+"s_selldetail.html?";//商家详情
	public static String hotsearch_url = URL+"hot_search.html?";//热门搜索
	public static String searchsell_url = URL+"search.html?";//搜索界面有什么结果
	public static String feedback_url = URL+"m_feedback.html?";//意见反馈界面
	public static String getsysmsg = URL+"w_getmsg.html?";//站内信
	public static String getsysdz = URL+"w_dz_init.html?";//我的代钻
	public static String w_dzurl = URL+"w_dz.html?";//提现
	public static String msglist_url = URL+"u_mymsg.html?";//消息列表
	public static String myorder_url = URL+"u_myorder.html?";//我的订单列表
	public static String myorderdetail_url = URL+"u_myorderdetail.html?";//我的订单详情
	public static String Submit_use_url = URL+"submit_use.html?";//我的使用详情
	public static String ordermoredetail_url = URL+"u_order_moredetail.html?";//我的更多详情
	public static String u_msgdel = URL+"u_msgdel.html?";//我的信息删除
	public static String u_msgalldel = URL+"u_msgalldel.html?";//我的一键清除消息
	public static String getquestion_url = URL+"m_getquestion.html?";//意见反馈的常见问题
	public static String myorderdel_url = URL+"u_myorder_del.html?";//我的订单删除
	//订单生成
	public static String orderinit_url = URL+"o_order_init.html?";//我要订单
	public static String makeorder_url = URL+"o_makeorder.html?";//订单
	public static String setpaypwd_url = URL+"u_setpaypwd.html?";//设置支付密码
	public static String setu_upload_url = URL+"u_upload.html?";//上传头像
	
	public static String setCommenturl = URL+"s_commentadd.html?";//评论
	public static String third_login_url = URL+"third_login.html?";//第三方登录
	public static String syscouponurl = URL+"h_syscoupon.html?";//在线领取
	public static String get_couponurl = URL+"get_coupon.html?";//在线领取提交领取
	public static String u_mycouponurl = URL+"u_mycoupon.html?";//我的抵用券
	
	/**
	 * Pair order is uid, oid, reason. The uid comes from the session through getuid, so it is ""
	 * when nobody is signed in.
	 */
	public static ArrayList<BasicNameValuePair> Backmoneylist(String order_id, String reason){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		al.add(new BasicNameValuePair("uid", getuid()));
		al.add(new BasicNameValuePair("oid", order_id));
		al.add(new BasicNameValuePair("reason", reason));
		return al;
	}
	public static ArrayList<BasicNameValuePair> getwxpaylist(String package_detail, String order_id, String total_pay){
		// Unlike most builders it carries no uid. The three values are passed through untouched,
		// so total_pay must already be text in the form the server reads.
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		al.add(new BasicNameValuePair("package_detail", package_detail));
		al.add(new BasicNameValuePair("order_id", order_id));
		al.add(new BasicNameValuePair("total_pay", total_pay));
		return al;
	}
	/**
	 * Reads the uid on every call instead of caching it. A sign-in or sign-out between two builder
	 * calls therefore shows up in the next list built.
	 */
	public static String getuid(){
		String uid = GlobalVariable.getInstance().getUid();
		// TextUtils.isEmpty is true for both null and "", so this only changes a null uid. Pairs
		// built from getuid never hold a null value: a signed-out user sends uid with an empty
		// value rather than leaving the key out.
		if(TextUtils.isEmpty(uid)){
			uid = "";
		}
		return uid;
	}
	public static ArrayList<BasicNameValuePair> GetVerificationCodelist(String phone){
		// Sends only the phone number, under key "tel", and no uid.
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		al.add(new BasicNameValuePair("tel", phone));
		return al;
	}
	
	public static ArrayList<BasicNameValuePair> Changetellist(String tel, String code){
		// Sends the session uid, the new number under "tel", and the code, all unchanged.
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		al.add(new BasicNameValuePair("uid", getuid()));
		al.add(new BasicNameValuePair("tel", tel));
		al.add(new BasicNameValuePair("code", code));
		return al;
	}
	
	public static ArrayList<BasicNameValuePair> IsRegisterlist(String account){
		// The single value is sent as given under "account"; no uid is attached.
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		al.add(new BasicNameValuePair("account", account));
		return al;
	}
	
	public static ArrayList<BasicNameValuePair> Registerlist(String account, String pwd, String code){
		// Sends no uid; the password is passed through exactly as the caller supplies it.
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		al.add(new BasicNameValuePair("account", account));
		al.add(new BasicNameValuePair("pwd", pwd));
		al.add(new BasicNameValuePair("code", code));
		return al;
	}
	
	/**
	 * 忘记密码
	 * @param account
	 * @param pwd
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Newpwdlist(String account, String pwd, String code){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// The account argument is sent under key "tel", not "account" as in Registerlist and
		// Loginlist.
		al.add(new BasicNameValuePair("tel", account));
		al.add(new BasicNameValuePair("pwd", pwd));
		al.add(new BasicNameValuePair("code", code));
		return al;
	}
	
	public static ArrayList<BasicNameValuePair> Loginlist(String account, String pwd, String cid){
		// Takes no uid, since the uid is what a login yields. The third value goes out under
		// "cid", exactly as passed.
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		al.add(new BasicNameValuePair("account", account));
		al.add(new BasicNameValuePair("pwd", pwd));
		al.add(new BasicNameValuePair("cid", cid));
		return al;
	}
	
	/**
	 * 第三方登录
	 * @param id
	 * @param cid
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Third_loginlist(String id, String cid){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// Sends the external id and cid only; no session uid is read.
		al.add(new BasicNameValuePair("id", id));
		al.add(new BasicNameValuePair("cid", cid));
		return al;
	}
	
	public static ArrayList<BasicNameValuePair> Outlist(){
		// Sends only the session uid, read through getuid.
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		al.add(new BasicNameValuePair("uid", getuid()));
		return al;
	}
	
	public static ArrayList<BasicNameValuePair> Userinformationlist(String uid){
		// Uses the uid argument rather than getuid, so a null argument becomes a pair with a null
		// value instead of "".
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		al.add(new BasicNameValuePair("uid", uid));
		return al;
	}
	public static ArrayList<BasicNameValuePair> Homelist(String page){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// The city is read from GlobalVariable at call time with no empty check, so whatever city
		// is stored at that moment, even null, is sent.
		al.add(new BasicNameValuePair("city", GlobalVariable.getInstance().getMycity()));
		al.add(new BasicNameValuePair("uid", getuid()));
		al.add(new BasicNameValuePair("pages", page));//当前页码
		return al;
	}
	/**
	 * 首页的轮播图
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Bannerlist(){
		// The banner request carries only the session uid.
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		al.add(new BasicNameValuePair("uid", getuid()));
		return al;
	}
	/**
	 * 商家列表
	 * @param page
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Merchantslist(int page){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		al.add(new BasicNameValuePair("city", GlobalVariable.getInstance().getMycity()));
		// page+"" turns the int into text, so page 2 is sent as "2".
		al.add(new BasicNameValuePair("pages", page+""));//当前页码
		al.add(new BasicNameValuePair("uid", getuid()));
		return al;
	}
	/**
	 * 活动详情
	 * @param packageid
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> EventDetailslist(String packageid, String uid){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// Appending "" turns a null argument into the text "null" instead of a null value. For
		// example, packageid null is sent as package_id=null.
		al.add(new BasicNameValuePair("package_id", packageid+""));//活动id
		al.add(new BasicNameValuePair("uid", uid+""));//uid
		return al;
	}
	/**
	 * 搜索界面的失去焦点
	 * @param type
	 * @param city
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> SearchContentlist(int type, String city){
		// For any type other than 2, the list holds just the type pair. For example, type 1 gives
		// one pair, "1".
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		al.add(new BasicNameValuePair("type", type+""));//1为分类，2为地址，3位标签
		// Only this branch adds city and uid, so with type 2 the list has three pairs: type, city,
		// uid.
		if (type==2) {//如果是地址则需要传所在城市过去
			al.add(new BasicNameValuePair("city", city));//城市
			al.add(new BasicNameValuePair("uid", getuid()));
		}
		return al;
	}
	/**
	 * 搜索界面的标签
	 * @param name
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> SearchContentTwolist(String name){
		// The name is sent as given, followed by the session uid.
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		al.add(new BasicNameValuePair("name", name));
		al.add(new BasicNameValuePair("uid", getuid()));
		return al;
	}
	/**
	 * Pairs go in this order: city, pages, name, address, style, brainsort, uid, then optionally
	 * lat and lng. The city is read from GlobalVariable at call time. A null name, address or
	 * style still adds its key, with a null value.
	 */
	public static ArrayList<BasicNameValuePair> Searchlist(int pages,String name,String address,String style, String brainsort, String lat, String lng){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		al.add(new BasicNameValuePair("city", GlobalVariable.getInstance().getMycity()));
		al.add(new BasicNameValuePair("pages", pages+""));//当前页码
		al.add(new BasicNameValuePair("name", name));//搜索名字
		al.add(new BasicNameValuePair("address", address));//搜索地址
		al.add(new BasicNameValuePair("style", style));//分类
		al.add(new BasicNameValuePair("brainsort", brainsort));//标签
		al.add(new BasicNameValuePair("uid", getuid()));
		// The null check comes first because equals is called on brainsort; with a null brainsort
		// the location pairs are skipped and nothing is thrown.
		if (brainsort!=null) {
			if (brainsort.equals("3")) {//如果有标签是离我最近的话
				// Latitude and longitude are read from GlobalVariable when the list is built and
				// turned into text by appending "". Only brainsort "3" adds them, so for "1" the
				// list stops after uid.
				al.add(new BasicNameValuePair("lat", GlobalVariable.getInstance().getLatitude()+""));
				al.add(new BasicNameValuePair("lng", GlobalVariable.getInstance().getLongitude()+""));
			}
		}
		return al;
	}
	
	public static ArrayList<BasicNameValuePair> InApplicationlist(String uid, String sname, String tel, String name){
		// Every value, uid included, comes from the caller; nothing is read from the session.
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		al.add(new BasicNameValuePair("uid", uid));
		al.add(new BasicNameValuePair("sname", sname));
		al.add(new BasicNameValuePair("tel", tel));
		al.add(new BasicNameValuePair("name", name));
		return al;
	}
	
	public static ArrayList<BasicNameValuePair> UserAccountlist(String uid){
		// The uid is the caller's argument, so it is not put through getuid's null-to-empty step.
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		al.add(new BasicNameValuePair("uid", uid));
		return al;
	}
	public static ArrayList<BasicNameValuePair> ModifyNicknamelist(String uid, String names){
		// The fixed type "name" sits between uid and names.
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		al.add(new BasicNameValuePair("uid", uid));
		al.add(new BasicNameValuePair("type", "name"));//类型
		al.add(new BasicNameValuePair("names", names));//名字
		return al;
	}
	/**
	 * 修改密码
	 * @param uid
	 * @param names
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Modifypwdlist(String uid, String names, String oldpwd, String upaypwd){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// The fixed type "pwd" is sent along with the old password and the new one under
		// "upaypwd". The names argument is not added to the list.
		al.add(new BasicNameValuePair("uid", uid));
		al.add(new BasicNameValuePair("type", "pwd"));//类型
		al.add(new BasicNameValuePair("oldpwd", oldpwd));//原密码
		al.add(new BasicNameValuePair("upaypwd", upaypwd));//密码
		return al;
	}
	/**
	 * 设置支付密码
	 * @param uid
	 * @param upaypwd
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Modifypaypwdlist(String uid, String upaypwd){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// The fixed type "paypwd" is sent along with the new value under "upaypwd".
		al.add(new BasicNameValuePair("uid", uid));
		al.add(new BasicNameValuePair("type", "paypwd"));
		al.add(new BasicNameValuePair("upaypwd", upaypwd));//支付密码
		return al;
	}
	
	
	/**
	 * 主页的收藏商家的接口
	 * @param uid  用户ID
	 * @param type 为'self'时，收藏对象为商家本身，为'package'时，收藏对象为商家下面的某个活动
	 * @param id 商家的ID或者商家套餐的id
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Collectlist(String uid, String type, String id){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// Uses the caller's uid, not getuid; type and id are sent unchanged, so an empty type is
		// sent as an empty value.
		al.add(new BasicNameValuePair("uid", uid));
		al.add(new BasicNameValuePair("type", type));
		al.add(new BasicNameValuePair("id", id));
		return al;
	}
	/**
	 * 取消收藏
	 * @param uid
	 * @param type 为'self'时，收藏对象为商家本身，为'package'时，收藏对象为商家下面的某个活动，二者都可删除的时候传空
	 * @param id 商家ID
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Collectdellist(String uid, String type, String id){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// Same three keys as Collectlist and the same caller-supplied uid. Only the address it is
		// sent to differs.
		al.add(new BasicNameValuePair("uid", uid));
		al.add(new BasicNameValuePair("type", type));
		al.add(new BasicNameValuePair("id", id));
		return al;
	}
	/**
	 * 我的收藏接口
	 * @param type  为'self'时，收藏对象为商家本身，为'package'时，收藏对象为商家下面的某个活动
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Mycollectlist(String type){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// Unlike Collectlist, the uid here comes from the session through getuid.
		al.add(new BasicNameValuePair("uid", getuid()));
		al.add(new BasicNameValuePair("type", type));
		return al;
	}
	/**
	 * 取消关注商家
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Mycollectdellist(String type, String id){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// Same keys as Collectdellist, but the uid comes from the session rather than from an
		// argument.
		al.add(new BasicNameValuePair("uid", getuid()));
		al.add(new BasicNameValuePair("type", type));
		al.add(new BasicNameValuePair("id", id));
		return al;
	}
	
	/**
	 * 显示全部的活动
	 * @param sid
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> AllPackagelist(String sid){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// The session uid comes first, then the sid as given.
		al.add(new BasicNameValuePair("uid", getuid()));
		al.add(new BasicNameValuePair("sid", sid));
		return al;
	}
	/**
	 * 显示全部的动态详情
	 * @param sid
	 * @param pages
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Allcommentlist(String sid, String pages){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// pages is already text here, so the caller chooses its format; it is sent unchanged.
		al.add(new BasicNameValuePair("uid", getuid()));
		al.add(new BasicNameValuePair("sid", sid));
		al.add(new BasicNameValuePair("pages", pages));
		return al;
	}
	/**
	 * 订单完成去评论
	 * @param uid
	 * @param oid
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> GoTocommentlist(String uid, String oid){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// Both values come from the caller; the session uid is not read.
		al.add(new BasicNameValuePair("uid", uid));
		al.add(new BasicNameValuePair("oid", oid));
		return al;
	}
	/**
	 * 是否需要评论
	 * @param uid
	 * @param sid
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> isComment(String uid, String sid){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// The caller supplies the uid and the sid.
		al.add(new BasicNameValuePair("uid", uid));
		al.add(new BasicNameValuePair("sid", sid));
		return al;
	}
	/**
	 * 显示单个的动态详情
	 * @param sid
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> OneCommentlist(String sid){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// Same keys as Businessdetailslist, namely the session uid and sid.
		al.add(new BasicNameValuePair("uid", getuid()));
		al.add(new BasicNameValuePair("sid", sid));
		return al;
	}
	/**
	 * 商家详情
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Businessdetailslist(String sid){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// The session uid comes first, then the sid.
		al.add(new BasicNameValuePair("uid", getuid()));
		al.add(new BasicNameValuePair("sid", sid));
		return al;
	}
	/**
	 * 热门搜索
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Hotsearchlist(){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// Sends only the session uid.
		al.add(new BasicNameValuePair("uid", getuid()));
		return al;
	}
	/**
	 * 搜索界面有什么结果
	 * @param pages
	 * @param content
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> searchselllist(String pages, String content){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// The search text goes under "content" here, while Searchlist uses "name".
		al.add(new BasicNameValuePair("uid", getuid()));
		al.add(new BasicNameValuePair("content", content));//搜索名字
		al.add(new BasicNameValuePair("pages", pages));//当前页
		return al;
	}
	/**
	 * 意见反馈的接口返回参数
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> FeedBacklist(String uid, String content){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// Uses the caller's uid, not getuid, with the content unchanged.
		al.add(new BasicNameValuePair("uid", uid));
		al.add(new BasicNameValuePair("content", content));
		return al;
	}
	/**
	 * 站内信
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Getsysmsglist(){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// Sends only the session uid.
		al.add(new BasicNameValuePair("uid", getuid()));
		return al;
	}
	/**
	 * 我的代钻
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Getsysdzlist(){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// Sends only the session uid.
		al.add(new BasicNameValuePair("uid", getuid()));
		return al;
	}
	/**
	 * 提现
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Wodzlist(String charge){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// The amount is sent as text under "charge", exactly as passed.
		al.add(new BasicNameValuePair("uid", getuid()));
		al.add(new BasicNameValuePair("charge", charge));
		return al;
	}
	/**
	 * 消息列表
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Msglist(String uid, String pages){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// Takes the uid from the caller, not getuid, along with the page as text.
		al.add(new BasicNameValuePair("uid", uid));
		al.add(new BasicNameValuePair("pages", pages));
		return al;
	}
	/**
	 * 我的订单列表
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Myorderlist(String type){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// The session uid comes first, then the given type.
		al.add(new BasicNameValuePair("uid", getuid()));
		al.add(new BasicNameValuePair("type", type));
		return al;
	}
	/**
	 * 我的订单详情
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Myorderdetaillist(String oid){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// The session uid comes first, then the oid.
		al.add(new BasicNameValuePair("uid", getuid()));
		al.add(new BasicNameValuePair("oid", oid));
		return al;
	}
	/**
	 * 我的订单详情使用详情
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Submit_uselist(String oid){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		al.add(new BasicNameValuePair("uid", getuid()));
		// The oid argument is sent under key "order_id", while the other order builders use "oid".
		al.add(new BasicNameValuePair("order_id", oid));
		return al;
	}
	/**
	 * 我的订单更多详情
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Ordermoredetaillist(String type,String id){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// Pair order is uid, id, type, which differs from the order of the parameters.
		al.add(new BasicNameValuePair("uid", getuid()));
		al.add(new BasicNameValuePair("id", id));
		al.add(new BasicNameValuePair("type", type));
		return al;
	}
	/**
	 * 我的消息删除
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> U_msgdel(String mbid){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// The session uid comes first, then the mbid.
		al.add(new BasicNameValuePair("uid", getuid()));
		al.add(new BasicNameValuePair("mbid", mbid));
		return al;
	}
	/**
	 * 我的一键清除消息
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> U_msgalldel(){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// Only the session uid is sent.
		al.add(new BasicNameValuePair("uid", getuid()));
		return al;
	}
	/**
	 * 意见反馈常见问题
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Getquestionlist(){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// Only the session uid is sent.
		al.add(new BasicNameValuePair("uid", getuid()));
		return al;
	}
	/**
	 * 我的订单删除
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> MyOrderdellist(String oid){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// The session uid comes first, then the oid.
		al.add(new BasicNameValuePair("uid", getuid()));
		al.add(new BasicNameValuePair("oid", oid));
		return al;
	}
	/**
	 * 我要订单
	 * @param package_id  活动id
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Orderinitlist(String package_id){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// The session uid comes first, then the package_id.
		al.add(new BasicNameValuePair("uid", getuid()));
		al.add(new BasicNameValuePair("package_id", package_id));
		return al;
	}
	/**
	 * 我要订单的生成订单
	 * @param package_id
	 * @param sid
	 * @param sc_id
	 * @param discount_money
	 * @param package_count
	 * @param tel
	 * @param total_pay
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Makeorderlist(String package_id, String sid, String sc_id
			, String discount_money, String package_count, String tel, String total_pay){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// Eight pairs in this fixed order, with the uid from the session. All amounts and counts
		// are passed as text without being checked or reformatted, so discount_money,
		// package_count and total_pay must already hold values the server accepts.
		al.add(new BasicNameValuePair("uid", getuid()));
		al.add(new BasicNameValuePair("package_id", package_id));
		al.add(new BasicNameValuePair("sid", sid));
		al.add(new BasicNameValuePair("sc_id", sc_id));
		al.add(new BasicNameValuePair("discount_money", discount_money));
		al.add(new BasicNameValuePair("package_count", package_count));
		al.add(new BasicNameValuePair("tel", tel));
		al.add(new BasicNameValuePair("total_pay", total_pay));
		return al;
	}
	/**
	 * 设置支付密码
	 * @param pwd
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Setpaypwdlist(String pwd, String code){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// Sends the session uid, the new payment password under "pwd", and the code.
		al.add(new BasicNameValuePair("uid", getuid()));
		al.add(new BasicNameValuePair("pwd", pwd));
		al.add(new BasicNameValuePair("code", code));
		return al;
	}
	/**
	 * 上传头像
	 * @param img
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Setu_upload(String img){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// The image value is sent as given under "img" with the session uid.
		al.add(new BasicNameValuePair("uid", getuid()));
		al.add(new BasicNameValuePair("img", img));
		return al;
	}
	/**
	 * 评论
	 * @param sid
	 * @param rating
	 * @param comment_content
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> SetCommentlist(String sid, String rating, String comment_content
			,String comment_now_level){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// The rating argument goes out under key "comment_score".
		al.add(new BasicNameValuePair("uid", getuid()));
		al.add(new BasicNameValuePair("sid", sid));
		al.add(new BasicNameValuePair("comment_score", rating));
		al.add(new BasicNameValuePair("comment_content", comment_content));
		// comment_now_level is parsed as an int and one is added before it is turned back into
		// text. For example, "0" gives "1" and "2" gives "3". A null or non-numeric value makes
		// Integer.valueOf throw a NumberFormatException, so the whole list is never built.
		al.add(new BasicNameValuePair("comment_status", (Integer.valueOf(comment_now_level)+1)+""));//评论状态
		// The "img" key is always filled with this fixed text and never with a caller value.
		al.add(new BasicNameValuePair("img", "DorraVexImg"));
		return al;
	}
	
	
	/**
	 * 显示领券中心的列表
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Syscouponlist(){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// Only the session uid is sent.
		al.add(new BasicNameValuePair("uid", getuid()));
		return al;
	}
	/**
	 * 抢优惠券的接口
	 * @param sc_id
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Getcouponlist(String sc_id){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// sc_id is sent under key "scid" here, while Makeorderlist sends it under "sc_id".
		al.add(new BasicNameValuePair("uid", getuid()));
		al.add(new BasicNameValuePair("scid", sc_id));
		return al;
	}
	/**
	 * 显示我的抵用券列表
	 * @return
	 */
	public static ArrayList<BasicNameValuePair> Mycouponlist(){
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		// Only the session uid is sent.
		al.add(new BasicNameValuePair("uid", getuid()));
		return al;
	}
	
	
}
