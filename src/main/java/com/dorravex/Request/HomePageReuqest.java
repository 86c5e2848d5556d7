/*
 * Loads the home feed page by page for the refresh library. sendRequest records the page and
 * starts a RequestTask with a loading message. homelistener parses the reply with HomeJson and
 * posts either its value or an empty list to the handler. The handler passes the items and a page
 * count to the first callback it was given.
 */
package com.dorravex.Request;

import LorriLor.RequestListener;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obnolor.ToastUtil;
import com.king.refresh.PageAndRefreshRequestCallBack;
import com.king.refresh.PageAndRefreshRequestService;
import com.dorravex.Json.HomeJson;
import com.dorravex.R;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

import java.util.ArrayList;

public class HomePageReuqest implements PageAndRefreshRequestService {
	private Context context;
	private int page;
	private PageAndRefreshRequestCallBack mCallBack;
	
	public HomePageReuqest(Context context) {
		this.context = context;
	}
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ArrayList<Object> al = (ArrayList<Object>) msg.obj;
				// Stays 100 while pages come back full; fewer than 8 items, an empty list or null
				// sets it to page - 1 and shows a toast, so page 1 with no items gives 0.
				int allpage=100;
				if (al == null || al.size() < 8) {
					allpage = page-1;
					ToastUtil.showToast(context, "已加载所有数据！");
				}
				mCallBack.onRequestComplete(al, allpage);
				break;
	
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	ArrayList<Object> list = new ArrayList<Object>();
	RequestListener homelistener = new RequestListener() {

		@Override
		public void responseResult(String result) {
			HomeJson Json = HomeJson.readJsonToSendmsgObject(context,
					result);
			if (Json == null) {
				handler.sendMessage(handler
						.obtainMessage(1, list));
			} else {
				// A parsed reply without a value gets an extra error toast before the empty list
				// is posted.
				if (Json.getValue() == null) {
					ToastUtil.showMessage(context,
							context.getString(R.string.jsoninformationiswrong));
					handler.sendMessage(handler
							.obtainMessage(1, list));
				} else {
					handler.sendMessage(handler
							.obtainMessage(1, Json.getValue()));
				}
			}
		}

		@Override
		public void responseException(String exception) {
			ToastUtil.showMessage(context, exception);
			handler.sendMessage(handler
					.obtainMessage(1, null));
		}
	};
	@Override
	public void sendRequest(int page,PageAndRefreshRequestCallBack callback) {
		if (mCallBack==null) {
			mCallBack=callback;
		}
		this.page=page;
		new RequestTask(context,HttpUrl.Homelist(page+""),homelistener,true,"拼命加载中...")
		.execute(HttpUrl.home_url);

	}

}
