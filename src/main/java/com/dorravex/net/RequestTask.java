/*
 * Runs one HTTP request on an AsyncTask. onPreExecute can show a progress dialog; doInBackground
 * builds a fresh client, sends the request from request(url) and keeps either the UTF-8 body or a
 * NetException; onPostExecute closes the dialog and calls the listener on the UI thread.
 * Subclasses can override request() to change the method or body, and they see mParams for that.
 */
package com.dorravex.net;

import LorriLor.NetException;
import LorriLor.ProgressDialog;
import LorriLor.RequestListener;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求：默认GET url+参数，结果在UI线程交给RequestListener
 */
public class RequestTask extends AsyncTask<String, Void, String> {
	/**
	 * Connect and read timeouts of 15 seconds each, shared with RequestTaskss.
	 */
	static final RequestConfig CONFIG = RequestConfig.custom()
			.setConnectTimeout(15000).setSocketTimeout(15000).build();
	/** https：连上后套上系统默认的SSL，握手时按主机名校验证书 */
	static final PlainConnectionSocketFactory TLS = new PlainConnectionSocketFactory() {
		@Override
		public Socket connectSocket(int timeout, Socket socket, HttpHost host, InetSocketAddress remote,
				InetSocketAddress local, HttpContext context) throws IOException {
			// Opens a plain TCP connection, then layers an SSL socket from the platform's default
			// factory over it for the same host and port; true means closing the SSL socket also
			// closes the one under it.
			SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(
					super.connectSocket(timeout, socket, host, remote, local, context), host.getHostName(), remote.getPort(), true);
			SSLParameters params = ssl.getSSLParameters();
			// "HTTPS" makes the handshake check that the server certificate matches the host name.
			params.setEndpointIdentificationAlgorithm("HTTPS");
			ssl.setSSLParameters(params);
			return ssl;
		}
	};
	private Context mContext;
	/**
	 * Null means the url is sent as given.
	 */
	protected List<? extends NameValuePair> mParams;
	private RequestListener mListener;
	private boolean mShowDialog;
	private String mMsg;
	private ProgressDialog mDialog;
	private NetException mException;

	public RequestTask(Context context, List<? extends NameValuePair> params,
			RequestListener listener, boolean showDialog, String msg) {
		mContext = context;
		mParams = params;
		mListener = listener;
		mShowDialog = showDialog;
		mMsg = msg;
	}

	/**
	 * With no parameters, the request goes to the url unchanged.
	 */
	public RequestTask(Context context, RequestListener listener, boolean showDialog, String msg) {
		this(context, null, listener, showDialog, msg);
	}

	@Override
	protected void onPreExecute() {
		// The dialog is created and shown on the UI thread before the request starts; dismiss()
		// closes it later on both the finish and cancel paths.
		if (mShowDialog) {
			mDialog = ProgressDialog.createDialog(mContext, this, false);
			if (!TextUtils.isEmpty(mMsg)) {
				mDialog.setMessage(mMsg);
			}
			mDialog.show();
		}
	}

	/** GET：url后接参数 */
	protected HttpUriRequest request(String url) {
		// The encoded parameters are appended with no separator, so the url must already end where
		// the query belongs. [a=1, b="x y"] adds "a=1&b=x+y".
		return new HttpGet(mParams == null ? url : url + URLEncodedUtils.format(mParams, "UTF-8"));
	}

	/**
	 * Each run builds its own client with a single-connection manager that maps http to plain
	 * sockets and https to TLS; try-with-resources closes it whatever the outcome.
	 */
	@Override
	protected String doInBackground(String... urls) {
		// https用上面的TLS：不加载httpclient的SSL工厂（Android自带的旧org.apache.http.conn.ssl类与httpclient 4.5冲突）
		try (CloseableHttpClient client = HttpClients.custom().setDefaultRequestConfig(CONFIG).setConnectionManager(
				new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).register("https", TLS).build())).build()) {
			HttpResponse response = client.execute(request(urls[0]));
			int code = response.getStatusLine().getStatusCode();
			// Any status other than 200 counts as a failure, and its body is never read.
			if (code != 200) {
				mException = new NetException(null, "服务器请求失败(" + code + ")");
				return null;
			}
			// The body is decoded as UTF-8 whatever charset the response declares.
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			// Every failure, from connection to decoding, is kept as a NetException so the UI
			// thread can report it.
			mException = new NetException(e, e.getMessage());
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// Runs before the listener check, so the dialog closes even with no listener.
		dismiss();
		if (mListener == null) {
			return;
		}
		// A stored exception wins: responseResult is called only after a 200 response with no
		// error.
		if (mException != null) {
			mListener.responseException(mException.getMessage());
		} else {
			mListener.responseResult(result);
		}
	}

	@Override
	protected void onCancelled() {
		// AsyncTask calls onCancelled instead of onPostExecute after a cancel, so the dialog is
		// closed here and the listener never hears back.
		dismiss();
	}

	private void dismiss() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
