/*
 * Pages through merchant search results filtered and ordered by the name, address, style, sorting
 * and coordinates passed to the constructor. Each sendRequest sends those same filters with the
 * new page number through HttpUrl.Searchlist, so changing a filter means building a new instance.
 * Replies are parsed as SarchJson and reported through the handler as an item list and a page
 * count.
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

public class MerchantsSortingPageReuqest implements PageAndRefreshRequestService {
	private Context context;
	private int page;
	private PageAndRefreshRequestCallBack mCallBack;
	private String name;
	private String address;
	private String style;
	private String sorting;
	private String lat;
	private String lng;
	private String good_charge;
	private String top;
	private String distance;

	/**
	 * lat and lng are kept as strings and passed unchanged into the query.
	 */
	public MerchantsSortingPageReuqest(Context context,String name,String address,String style,String sorting,String lat, String lng) {
		this.context = context;
		this.name=name;
		this.address=address;
		this.style=style;
		this.sorting=sorting;
		this.lat=lat;
		this.lng=lng;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ArrayList<Object> al = (ArrayList<Object>) msg.obj;
				int allpage = 100;
				// A reply of fewer than 8 items, an empty list from a failed parse, or null from
				// an exception sets the count to page - 1; for example, 3 results on page 2 give
				// 1.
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
		// The first callback stays in use for every later page.
		if (mCallBack == null) {
			mCallBack = callback;
		}
		this.page = page;
		new RequestTask(context, HttpUrl.Searchlist(page,name,address,style,sorting,lat, lng),
				searchlistener, true,null)
				.execute(HttpUrl.search_url);
	}

}
