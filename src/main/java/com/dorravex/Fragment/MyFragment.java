/*
 * Drives the user's profile page. When a user is logged in it loads the name, balance, two
 * counters and avatar from the server through user_listener; otherwise it shows placeholder values
 * and the default avatar. Most rows open their screen only after a login check, falling back to
 * the login screen with RequestCode.myFM_to_loginAT. Results come back through onActivityResult,
 * which resets the page on logout, reloads user info after login, or uploads a newly picked
 * avatar. The avatar's local path is kept in picPath until imageuplistener shows it. The layout is
 * inflated once and cached in minflate, so setup runs only on first creation.
 */
package com.dorravex.Fragment;

import Image.ImageCompression;
import Image.ImageUtils;

import LorriLor.RequestListener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.dorravex.Activity.ChoosePicActivity;
import com.dorravex.Activity.CollectsActivity;
import com.dorravex.Activity.CouponsActivity;
import com.dorravex.Activity.InApplicationActivity;
import com.dorravex.Activity.LoginActivity;
import com.dorravex.Activity.MarriageCertificateActivity;
import com.dorravex.Activity.MineMsgActivity;
import com.dorravex.Activity.MineOrderActivity;
import com.dorravex.Activity.MyAccountActivity;
import com.dorravex.Base.BaseFragment;
import com.dorravex.Json.UPJson;
import com.dorravex.Json.UserInformationJson;
import com.dorravex.R;
import com.dorravex.Request.ImageUp;
import com.dorravex.Variable.GlobalVariable;
import com.dorravex.Variable.RequestCode;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 我的界面
 */

public class MyFragment extends BaseFragment {
	private View minflate;
	private TextView top_title, muserName;
	private ImageView imageView_pic;
	private TextView mine_money, weddingsNum, collectNum;//余额，注册天数，收藏
	/**
	 * Request code for ChoosePicActivity; onActivityResult matches it to start the avatar upload.
	 */
	public static final int TO_SELECT_PHOTO = 3;
	private static final String BOUNDARY = UUID.randomUUID().toString();
	/**
	 * Set when a picked photo comes back, and read again by imageuplistener after a successful
	 * upload.
	 */
	private String picPath;//头像本地路径
	private LinearLayout mLayout1, mLayout2;//注册天数，收藏
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (minflate == null) {
			minflate = inflater.inflate(R.layout.activity_my, null);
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
		muserName = (TextView) findViewById(R.id.tv_userName);
		mine_money = (TextView) findViewById(R.id.mine_money);
		weddingsNum = (TextView) findViewById(R.id.weddingsNum);
		collectNum = (TextView) findViewById(R.id.collect_Num);
		imageView_pic = (ImageView) findViewById(R.id.imageView_pic);
		mLayout1 = (LinearLayout) findViewById(R.id.mLayout1);//注册天数，预约的订单
		mLayout2 = (LinearLayout) findViewById(R.id.mLayout2);//收藏
		// Starts with the default avatar until user_listener loads the real one.
		imageView_pic.setImageDrawable(getResources().getDrawable(R.drawable.unlongin));
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.mine_order).setOnClickListener(this);
		findViewById(R.id.mine_preferentialprice).setOnClickListener(this);
		findViewById(R.id.mine_inapplication).setOnClickListener(this);
		findViewById(R.id.mine_message).setOnClickListener(this);
		muserName.setOnClickListener(this);
		imageView_pic.setOnClickListener(this);
		mLayout1.setOnClickListener(this);
		mLayout2.setOnClickListener(this);
	}

	@Override
	protected void init() {
		// Only logged-in users trigger the first load. onResume then sends the same request again,
		// so both responses go through user_listener.
		if(Islogin()){
			new RequestTask(getActivity(), HttpUrl.Userinformationlist(GetUid()),
					user_listener, true,"拼命加载中...").execute(HttpUrl.userinformation_url);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_pic:// 用户头像
			if (Islogin()) {
				// 选择图片
				startActivityForResult(new Intent(getActivity(),
						ChoosePicActivity.class), TO_SELECT_PHOTO);
			} else {
				startActivityForResult(LoginActivity.class, null,RequestCode.myFM_to_loginAT);
			}
			break;
		case R.id.tv_userName:// 用户名
			if (Islogin()) {
				// Uses the login request code, so coming back from the account screen with result
				// data also reloads user info in onActivityResult.
				startActivityForResult(MyAccountActivity.class, null,RequestCode.myFM_to_loginAT);
			} else {
				startActivityForResult(LoginActivity.class, null,RequestCode.myFM_to_loginAT);
			}
			break;
		case R.id.mLayout1:// 注册时间
			if (Islogin()) {
				startActivityForResult(MarriageCertificateActivity.class, null,1);
			} else {
				startActivityForResult(LoginActivity.class, null,RequestCode.myFM_to_loginAT);
			}
			break;
		case R.id.mLayout2:// 收藏
			if (Islogin()) {
				startActivityForResult(CollectsActivity.class, null,1);
			} else {
				startActivityForResult(LoginActivity.class, null,RequestCode.myFM_to_loginAT);
			}
			break;
		case R.id.mine_order:// 我的订单
			if (Islogin()) {
				startActivityForResult(MineOrderActivity.class, null,1);
			} else {
				startActivityForResult(LoginActivity.class, null,RequestCode.myFM_to_loginAT);
			}
			break;
		case R.id.mine_preferentialprice:// 我的优惠卷
			if (Islogin()) {
				startActivityForResult(CouponsActivity.class, null,1);
			} else {
				startActivityForResult(LoginActivity.class, null,RequestCode.myFM_to_loginAT);
			}
			break;
		case R.id.mine_inapplication:// 退款
			// Refunds and messages open without a login check, unlike the other rows.
			startActivity(InApplicationActivity.class);
			break;
		case R.id.mine_message://消息列表
			startActivityForResult(MineMsgActivity.class, null,1);
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		// Each resume either reloads user info or, when logged out, puts back the same
		// placeholders that onActivityResult sets after logout.
		if (Islogin()) {
			new RequestTask(getActivity(), HttpUrl.Userinformationlist(GetUid()),
					user_listener, false,"拼命加载中...").execute(HttpUrl.userinformation_url);
		} else {
			muserName.setText("未登录");
			mine_money.setText("00.00");
			weddingsNum.setText("0");
			collectNum.setText("0");
			// 设置标题图片
			imageView_pic.setImageResource(R.drawable.unlongin);
		}
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Logout is checked first, so it takes priority over any other result. When the global
		// restart flag is set, the login screen is reopened right away.
		if (IsloginTO()) {// 退出登陆
			muserName.setText("未登录");
			mine_money.setText("00.00");
			weddingsNum.setText("0");
			collectNum.setText("0");
			imageView_pic.setImageResource(R.drawable.unlongin);
			if (GlobalVariable.getInstance().getISRESTART()) {
				startActivityForResult(LoginActivity.class, null,RequestCode.myFM_to_loginAT);
			}
		} else {
			// Needs result data as well as the login request code. The reload also requires a
			// non-empty uid, so coming back without one changes nothing.
			if (data != null && requestCode == RequestCode.myFM_to_loginAT) {// 从登陆界面回来
				if(GetUid()!=null&&!"".equals(GetUid())){
					new RequestTask(getActivity(), HttpUrl.Userinformationlist(GetUid()),
							user_listener, true,"拼命加载中...").execute(HttpUrl.userinformation_url);
				}
			} else if (resultCode == Activity.RESULT_OK
					&& requestCode == TO_SELECT_PHOTO) {// 从相册回来
				picPath = data.getStringExtra("photo_path");
				// ImageUp takes a list of paths, so the single avatar path is wrapped in a
				// one-element list.
				ArrayList<String> al = new ArrayList<String>();// 装要上传到服务器的图片
				al.add(picPath);
				new ImageUp(getActivity(), al, HttpUrl.Setu_upload("DorraVexPhoto"), imageuplistener, true, "头像上传中...")
						.execute(HttpUrl.setu_upload_url);

			}
		}
	}

	


	/**
	 * Upload status "1" counts as success and shows the local photo from picPath, shrunk by
	 * ImageCompression, instead of fetching it back. Status "-1", any other status and an
	 * unparsable response all show a failure toast.
	 */
	RequestListener imageuplistener = new RequestListener() {// 上传头像

		@Override
		public void responseResult(String json) {
			UPJson jsons = UPJson.readJsonToSendmsgObject(getActivity(), json);
			if (jsons == null) {
				showShortToast("上传头像失败");
			} else {
				if (jsons.getLogin().getStatus().equals("-1")) {
					showShortToast("图片上传失败");
				} else if (jsons.getLogin().getStatus().equals("1")) {
					showShortToast("图片上传成功");
					Bitmap bitmap = ImageCompression.getSmallBitmap(picPath);
					imageView_pic.setImageBitmap(bitmap);//本地图片
				} else {

					showShortToast("图片上传失败");
				}
			}
		}

		@Override
		public void responseException(String error) {
			ToastUtil.showMessage(getActivity(), error);
		}

	};
	
	/**
	 * Fills the profile from the user-info response; a null parse result leaves the views
	 * unchanged.
	 */
	RequestListener user_listener = new RequestListener() {// 获取用户余额，积分等

		@Override
		public void responseResult(String json) {
			
			UserInformationJson userinformation = UserInformationJson.readJsonToSendmsgObject(mContext,json);
			if (userinformation != null) {
				muserName.setText(userinformation.getUname());//用户名
				mine_money.setText(userinformation.getUmoney());//用户余额
				weddingsNum.setText(userinformation.getWedding_count());//用户注册天数
				collectNum.setText(userinformation.getCollect_count());//用户收藏订单
				// 设置用户头像
				if(userinformation.getUimg()!=null&&!userinformation.getUimg().equals("")){
					ImageUtils.loadImage(getActivity(), "" + HttpUrl.ImageURL
							+ userinformation.getUimg(), imageView_pic, Imagedown());// 读取网上图片并加载到Imageview
				}
			}
		}

		@Override
		public void responseException(String error) {
			ToastUtil.showMessage(getActivity(), error);
		}

	};
}
