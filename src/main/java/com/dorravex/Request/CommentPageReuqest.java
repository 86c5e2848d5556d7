/*
 * Supplies paged comment lists for one item id to the refresh library. sendRequest starts a
 * RequestTask for the given page. The listener parses the reply into AllCommentDetailsJson and
 * posts the list, an empty list or null to the handler. The handler then reports the items and a
 * page count to the stored callback, reading the page field that the latest sendRequest set.
 */
package com.dorravex.Request;

import LorriLor.RequestListener;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.obnolor.ToastUtil;
import com.king.refresh.PageAndRefreshRequestCallBack;
import com.king.refresh.PageAndRefreshRequestService;
import com.dorravex.Json.AllCommentDetailsJson;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

import java.util.ArrayList;

public class CommentPageReuqest implements PageAndRefreshRequestService {
	private Context context;
	private int page;
	private String sid;
	private PageAndRefreshRequestCallBack mCallBack;

	public CommentPageReuqest(Context context, String id) {
		this.context = context;
		this.sid = id;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ArrayList<Object> al = (ArrayList<Object>) msg.obj;
				// This count is used when a full page arrives; with fewer than 8 items it becomes
				// page - 1, so a reply of 5 items for page 3 reports 2.
				int allpage = 100;
				// fewer than a full page of 8 items means this was the last page
				if (al == null || al.size() < 8) {
					allpage = page - 1;
					Toast.makeText(context, "已无更多数据", Toast.LENGTH_SHORT).show();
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
	RequestListener mlistener = new RequestListener() {

		@Override
		public void responseResult(String result) {
			Log.e("==", result);
			AllCommentDetailsJson allCommentDetailsJson = AllCommentDetailsJson
					.readJsonToSendmsgObject(context, result);
			if (allCommentDetailsJson == null
					|| allCommentDetailsJson.getValue() == null) {
				// Parse failures and a missing value post the shared empty list, which the handler
				// treats as the last page.
				handler.sendMessage(handler.obtainMessage(1, list));
			} else {
				handler.sendMessage(handler.obtainMessage(1,
						allCommentDetailsJson.getValue()));
			}

		}

		@Override
		public void responseException(String exception) {
			ToastUtil.showMessage(context, exception);
			// A null list also takes the last-page branch in the handler.
			handler.sendMessage(handler.obtainMessage(1, null));
		}
	};

	@Override
	public void sendRequest(int page, PageAndRefreshRequestCallBack callback) {
		// Only the first callback is kept; later calls reuse it.
		if (mCallBack == null) {
			mCallBack = callback;
		}
		this.page = page;
		new RequestTask(context, HttpUrl.Allcommentlist(sid, page + ""),
				mlistener, true, "拼命加载中...").execute(HttpUrl.allcomment_url);
	}

}
