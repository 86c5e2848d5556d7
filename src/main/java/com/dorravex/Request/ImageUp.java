package com.dorravex.Request;

import LorriLor.NetException;
import LorriLor.ProgressDialog;
import LorriLor.RequestListener;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * 图片上传：multipart POST，参数为文本字段，图片字段名为参数img的值；结果在UI线程交给RequestListener
 */
public class ImageUp extends AsyncTask<String, Void, String> {
	private Context mContext;
	private List<String> mPaths;
	private List<? extends NameValuePair> mParams;
	private RequestListener mListener;
	private boolean mShowDialog;
	private String mMsg;
	private ProgressDialog mDialog;
	private NetException mException;

	public ImageUp(Context context, List<String> paths, List<? extends NameValuePair> params,
			RequestListener listener, boolean showDialog, String msg) {
		mContext = context;
		mPaths = paths;
		mParams = params;
		mListener = listener;
		mShowDialog = showDialog;
		mMsg = msg;
	}

	@Override
	protected void onPreExecute() {
		if (mShowDialog) {
			mDialog = ProgressDialog.createDialog(mContext, this, false);
			if (!TextUtils.isEmpty(mMsg)) {
				mDialog.setMessage(mMsg);
			}
			mDialog.show();
		}
	}

	@Override
	protected String doInBackground(String... urls) {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create()
				.setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(StandardCharsets.UTF_8);
		ContentType text = ContentType.create("text/plain", StandardCharsets.UTF_8);
		String img = "img";
		for (NameValuePair p : mParams) {
			String value = p.getValue() == null ? "" : p.getValue();
			builder.addTextBody(p.getName(), value, text);
			if (p.getName().equals("img")) {
				img = value;
			}
		}
		for (String path : mPaths) {
			File file = new File(path);
			builder.addBinaryBody(img, file, ContentType.DEFAULT_BINARY, file.getName());
		}
		HttpPost post = new HttpPost(urls[0]);
		post.setEntity(builder.build());
		// 只注册http：不加载SSL工厂（Android自带的旧org.apache.http.conn.ssl类与httpclient 4.5冲突）
		try (CloseableHttpClient client = HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build())).build()) {
			HttpResponse response = client.execute(post);
			int code = response.getStatusLine().getStatusCode();
			if (code != 200) {
				mException = new NetException(null, "服务器请求失败(" + code + ")");
				return null;
			}
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			mException = new NetException(e, e.getMessage());
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		dismiss();
		if (mException != null) {
			mListener.responseException(mException.getMessage());
		} else {
			mListener.responseResult(result);
		}
	}

	@Override
	protected void onCancelled() {
		dismiss();
	}

	private void dismiss() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
