/*
 * Starts a WeChat payment. Request sends the package detail, order id and total to the given url.
 * When the reply parses into a WXJson with a result, wxlistener copies its prepay id, nonce,
 * timestamp and signature into a PayReq and sends it through the WeChat API. A reply that fails to
 * parse only shows an error toast.
 */
package com.dorravex.Request;

import LorriLor.RequestListener;

import android.content.Context;
import android.util.Log;

import com.obnolor.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dorravex.Json.WXJson;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

public class WXpayRequest {
	private Context context;

	public WXpayRequest(Context context) {
		this.context = context;

	}
	RequestListener wxlistener = new RequestListener() {

		@Override
		public void responseResult(String result) {
			Log.e("==", "json  " + result);
			WXJson wxjson = WXJson.readJsonToJson(result);
			// The API object is created for every reply but registered and used only on the
			// success branch.
			final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
			if (wxjson == null) {
				ToastUtil
						.showMessage(context, "支付出错，请更换其他支付方式或联系客服！");

			} else {
				msgApi.registerApp("YOUR_WECHAT_APP_ID");
				PayReq request = new PayReq();
				request.appId = "YOUR_WECHAT_APP_ID";
				request.partnerId = "YOUR_WECHAT_PARTNER_ID";
				request.prepayId = wxjson.getResult().getPrepayid();
				request.packageValue = "Sign=WXPay";
				request.nonceStr = wxjson.getResult().getNoncestr();
				request.timeStamp = wxjson.getResult().getTimestamp();
				request.sign = wxjson.getResult().getSign();
				msgApi.sendReq(request);
				Log.e("", "正常调起");
			}

		}

		@Override
		public void responseException(String exception) {
			ToastUtil.showMessage(context, exception);

		}
	};



	public void Request(final String url,String package_detail,String order_id,String total_pay) {
		new RequestTask(context, HttpUrl.getwxpaylist(package_detail,order_id, total_pay),
				wxlistener, true, "").execute(url);
	}

}
