/*
 * Pages through merchants that match a search text given at construction. sendRequest sends the
 * text and page to HttpUrl.searchselllist with a searching message. searchlistener parses replies
 * as SarchJson, and the handler turns each posted list into the callback's items and page count.
 * The page field read by the handler is the one set by the most recent sendRequest.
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

public class SellMerchantsPageReuqest implements PageAndRefreshRequestService {
	private Context context;
	private int page;
	private PageAndRefreshRequestCallBack mCallBack;
	private String content;

	public SellMerchantsPageReuqest(Context context,String content) {
		this.context = context;
		this.content=content;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ArrayList<Object> al = (ArrayList<Object>) msg.obj;
				int allpage = 100;
				// Fewer than 8 results end paging; for example, 8 results on page 1 keep the count
				// at 100, while 7 report 0.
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
	RequestListener searchlistener = new RequestListener() {

		@Override
		public void responseResult(String result) {
			// A fresh empty list is made for each reply, so failed replies never share one list
			// object.
			ArrayList<Object> list = new ArrayList<Object>();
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
		new RequestTask(context, HttpUrl.searchselllist(page+"",content),
				searchlistener, true,
				"拼命搜索中...").execute(HttpUrl.searchsell_url);

	}

}
