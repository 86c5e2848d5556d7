/*
 * Pages through the merchant list. sendRequest stores the page, builds the query with
 * HttpUrl.Merchantslist from the int page, and starts a RequestTask with its flag false and no
 * message. searchlistener parses replies as SarchJson. Every reply, parse failure or network
 * exception ends in one handler message, and the size of its list decides whether the callback
 * gets a page count of 100 or page - 1.
 */
package com.dorravex.Request;

import LorriLor.RequestListener;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obnolor.ToastUtil;
import com.king.refresh.PageAndRefreshRequestCallBack;
import com.king.refresh.PageAndRefreshRequestService;
import com.dorravex.Json.SarchJson;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

import java.util.ArrayList;

public class MerchantsPageReuqest implements PageAndRefreshRequestService {
	private Context context;
	private int page;
	private PageAndRefreshRequestCallBack mCallBack;

	public MerchantsPageReuqest(Context context) {
		this.context = context;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ArrayList<Object> al = (ArrayList<Object>) msg.obj;
				int allpage = 100;
				// An exception posts null and a bad reply posts the empty list, so both end
				// paging; a page of 8 or more items keeps the count at 100.
				if (al == null || al.size() < 8) {
					allpage = page - 1;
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
	RequestListener searchlistener = new RequestListener() {

		@Override
		public void responseResult(String result) {
			SarchJson Json = SarchJson.readJsonToSendmsgObject(context,
					result);
			if (Json == null) {
				handler.sendMessage(handler.obtainMessage(1, list));
			} else {
				if (Json.getValue() == null) {
					handler.sendMessage(handler.obtainMessage(1, list));
				} else {
					handler.sendMessage(handler.obtainMessage(1, Json.getValue()));
				}
			}
		}

		@Override
		public void responseException(String exception) {
			ToastUtil.showMessage(context, exception);
			handler.sendMessage(handler.obtainMessage(1, null));
		}
	};

	@Override
	public void sendRequest(int page, PageAndRefreshRequestCallBack callback) {
		if (mCallBack == null) {
			mCallBack = callback;
		}
		this.page = page;
		new RequestTask(context, HttpUrl.Merchantslist(page),
				searchlistener, false,null)
				.execute(HttpUrl.merchants_url);

	}

}
