/*
 * Sends a string map as a UTF-8 form POST in the background and passes the response body to the
 * listener on the UI thread. The body is passed on whatever the status code; only a thrown
 * exception counts as failure.
 */
package com.dorravex.net;

import LorriLor.RequestListener;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 日志请求：以表单POST发送，不再记录日志
 */
public class RequestTaskss extends AsyncTask<String, Void, String> {
	private Map<String, String> mParams;
	private RequestListener mListener;

	public RequestTaskss(Context context, Map<String, String> params,
			RequestListener listener, boolean showDialog, String msg) {
		mParams = params;
		mListener = listener;
	}

	@Override
	protected String doInBackground(String... urls) {
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		// mParams must not be null, because this loop runs before the try block.
		for (Map.Entry<String, String> e : mParams.entrySet()) {
			form.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		}
		try (CloseableHttpClient client = HttpClients.custom()
				.setDefaultRequestConfig(RequestTask.CONFIG).build()) {
			HttpPost post = new HttpPost(urls[0]);
			post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
			return EntityUtils.toString(client.execute(post).getEntity(), "UTF-8");
		} catch (Exception e) {
			// Any exception turns into a null result, with the cause dropped.
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (mListener == null) {
			return;
		}
		if (result == null) {
			// Failures reach the listener with an empty message.
			mListener.responseException("");
		} else {
			mListener.responseResult(result);
		}
	}
}
