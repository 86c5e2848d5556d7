/*
 * Builds the settings screen. It shows the local cache size, fetches system info from the server
 * to fill in the customer-service phone number, and routes each row's click to a screen, a share
 * sheet, a cache-clearing dialog or a push toggle. onCreateView inflates the layout once and keeps
 * it in minflate, so initViews, initEvents and init run only on first creation. They must run in
 * that order, because initEvents uses the switch views that initViews finds. The system info
 * reaches sys through syslistener; the invite, payment-help and phone rows read it, and the invite
 * and phone rows do nothing until it has arrived.
 */
package com.dorravex.Fragment;

import LorriLor.RequestListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.igexin.sdk.PushManager;
import com.dorravex.Activity.AboutUsActivity;
import com.dorravex.Activity.FeedBackActivity;
import com.dorravex.Activity.LoginActivity;
import com.dorravex.Activity.PaymentHelpactivity;
import com.dorravex.Activity.ScanQRCodeActivity;
import com.dorravex.Activity.SharingSettingsActivity;
import com.dorravex.Base.BaseFragment;
import com.dorravex.Base.BaseShare;
import com.dorravex.Entity.SysEntity;
import com.dorravex.Json.SysJson;
import com.dorravex.R;
import com.dorravex.Variable.RequestCode;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;
import com.dorravex.util.CallPhone;
import com.dorravex.util.CleanManager;

public class MoreTheMoreFragment extends BaseFragment{
	private View minflate;
	private TextView top_title,mcachesize,mservicetelephone;

	/**
	 * Local state behind the two push switches, copied into each ImageView's selected state on
	 * every click.
	 */
	private Boolean isswitch = false;
	private Boolean isswitchmessahe = false; 
	/**
	 * Holds the last system info from syslistener. It is null until the first successful response
	 * and is passed as it stands to the payment-help screen.
	 */
	private SysEntity sys;//客服电话
	private ImageView mswitch,mswitchmessahe;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A cached layout is returned without running setup again, so the listeners and texts set
		// earlier stay in place.
		if(minflate==null){
			minflate = inflater.inflate(R.layout.fragment_more, null);
			setRootView(minflate);
			initViews();
			initEvents();
			init();
		}
		FragmentCache(minflate);
		return minflate;
	}

	@Override
	protected void initViews() {
		top_title = (TextView) findViewById(R.id.top_title);
		mcachesize = (TextView) findViewById(R.id.tv_cachesize);
		mservicetelephone = (TextView) findViewById(R.id.tv_servicetelephone);
		mswitch = (ImageView) findViewById(R.id.iv_switch);
		mswitchmessahe = (ImageView) findViewById(R.id.iv_switchmessahe);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.mine_flicking).setOnClickListener(this);
		findViewById(R.id.setting_cachesize).setOnClickListener(this);
		findViewById(R.id.setting_servicetelephone).setOnClickListener(this);
		findViewById(R.id.setting_feedback).setOnClickListener(this);
		findViewById(R.id.setting_invitefriends).setOnClickListener(this);
		findViewById(R.id.settin_abouttm).setOnClickListener(this);
		findViewById(R.id.setting_sharingsettings).setOnClickListener(this);
		findViewById(R.id.mine_paymenthelp).setOnClickListener(this);
		findViewById(R.id.image_back).setVisibility(View.GONE);
		mswitch.setOnClickListener(this);
		mswitchmessahe.setOnClickListener(this);
	}
	
	
	@Override
	public void onResume() {
		// Refreshes system info on every resume. On first creation this follows the request sent
		// from init, so two requests go out and whichever response arrives last sets sys.
		new RequestTask(
				getActivity(),
				HttpUrl.Getsysmsglist(),
				syslistener, false, "").execute(HttpUrl.getsysmsg);
		super.onResume();
	}
	
	@Override
	protected void init() {
		top_title.setText("更多");
		try {
			// CleanManager returns the cache size as display text; any failure is logged and the
			// field keeps its layout text.
			String cachesize = CleanManager.getTotalCacheSize(getActivity());
			mcachesize.setText(cachesize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		new RequestTask(
				getActivity(),
				HttpUrl.Getsysmsglist(),
				syslistener, true, "").execute(HttpUrl.getsysmsg);
	}
	/**
	 * Handles the system-info response. A null parse result is ignored, and a result without a
	 * value shows an error toast. Otherwise the value is stored in sys and its phone number is
	 * shown.
	 */
	RequestListener syslistener = new RequestListener() {// 系统信息

		@Override
		public void responseResult(String json) {
			
			SysJson sysJson = SysJson.readJsonToSendmsgObject(getActivity(),
					json);
			
			if (sysJson != null) {
				if(sysJson.getValue()==null){
					ToastUtil.showMessage(getActivity(), "系统数据出错！");
				}else{
					sys = sysJson.getValue();
					mservicetelephone.setText(sysJson.getValue().getSys_tel());
				}
				
			}
		}

		@Override
		public void responseException(String error) {
			ToastUtil.showMessage(getActivity(), error);
		}

	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_flicking://扫一扫
			startActivityForResult(ScanQRCodeActivity.class, null,RequestCode.starttoback);
			break;
		case R.id.iv_switch:// 接受订单
			// Both switches share the one Getui push, so it stays on while either switch is on.
			// Each flag starts false on every new view, whatever the real push state.
			isswitch = !isswitch ? true : false;
			mswitch.setSelected(isswitch);
			if(isswitch || isswitchmessahe){
				PushManager.getInstance().turnOnPush(getActivity());
			}else{
				PushManager.getInstance().turnOffPush(getActivity());
			}
			break;
		case R.id.iv_switchmessahe:// 接受订单聊天记录
			// Flips this flag the same way as the other switch, then applies the same either-on
			// rule to the shared push.
			isswitchmessahe = !isswitchmessahe ? true : false;
			mswitchmessahe.setSelected(isswitchmessahe);
			if(isswitch || isswitchmessahe){
				PushManager.getInstance().turnOnPush(getActivity());
			}else{
				PushManager.getInstance().turnOffPush(getActivity());
			}
			break;
		case R.id.setting_sharingsettings://分享设置
			startActivityForResult(SharingSettingsActivity.class, null,RequestCode.starttoback);
			break;
		case R.id.setting_invitefriends://邀请好友
			// Nothing happens until system info has loaded, because the share passes
			// sys.getSys_android_erwei() as its image.
			if(sys!=null){
				BaseShare baseshare = new BaseShare(getActivity());
				baseshare.showShare("聚结婚", getResources().getString(R.string.yaoqingfriend), sys.getSys_android_erwei(), "http://www.baidu.com");
			}
			break;

		case R.id.setting_cachesize:// 清空缓存
			// The cache is cleared only when the dialog's confirm listener runs; the label is then
			// set to 0B directly rather than measured again.
			PromptDialogs("是否清空缓存？", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CleanManager.clearAllCache(getActivity());
					mcachesize.setText("0B");
				}
			});// 弹出对话框
			break;
		case R.id.setting_feedback:// 意见反馈
			// Feedback and About both require login; otherwise the login screen opens under
			// RequestCode.myFM_to_loginAT.
			if(Islogin()){
				startActivityForResult(FeedBackActivity.class, null,RequestCode.starttoback);
			}else{
				startActivityForResult(LoginActivity.class, null,RequestCode.myFM_to_loginAT);
			}
			break;
		case R.id.mine_paymenthelp://付款帮助
			Bundle bundle=new Bundle();
			// The screen opens even before system info has loaded, with whatever sys holds at that
			// moment.
			bundle.putParcelable("sys", sys);
			startActivityForResult(PaymentHelpactivity.class, bundle ,1);
			break;
		case R.id.settin_abouttm:// 关于我们
			if(Islogin()){
				startActivityForResult(AboutUsActivity.class, null,RequestCode.starttoback);
			}else{
				startActivityForResult(LoginActivity.class, null,RequestCode.myFM_to_loginAT);
			}
			break;
		case R.id.setting_servicetelephone:// 客服电话
			// Dials only once sys is loaded, using the same number shown in mservicetelephone.
			if(sys!=null){
				CallPhone.Call_Phone(getActivity(), sys.getSys_tel());
			}
			break;

		default:
			break;
		}
	}
}
