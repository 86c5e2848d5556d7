/*
 * Request task whose request() builds a multipart POST. Every parameter in mParams becomes a UTF-8
 * text part, and every path in mPaths becomes a binary file part. The file parts are named "img"
 * unless a parameter called img supplies a different name. Sending the request and delivering the
 * result are left to RequestTask.
 */
package com.dorravex.Request;

import LorriLor.RequestListener;

import android.content.Context;

import com.dorravex.net.RequestTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * 图片上传：multipart POST，参数为文本字段，图片字段名为参数img的值；结果在UI线程交给RequestListener
 */
public class ImageUp extends RequestTask {
	private List<String> mPaths;

	public ImageUp(Context context, List<String> paths, List<? extends NameValuePair> params,
			RequestListener listener, boolean showDialog, String msg) {
		super(context, params, listener, showDialog, msg);
		mPaths = paths;
	}

	@Override
	protected HttpUriRequest request(String url) {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create()
				.setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(StandardCharsets.UTF_8);
		ContentType text = ContentType.create("text/plain", StandardCharsets.UTF_8);
		String img = "img";
		for (NameValuePair p : mParams) {
			// A null value is sent as an empty string.
			String value = p.getValue() == null ? "" : p.getValue();
			builder.addTextBody(p.getName(), value, text);
			// The img parameter is still sent as text and also names the file parts; with
			// img=photo every file goes under "photo", and if img appears twice the last one wins.
			if (p.getName().equals("img")) {
				img = value;
			}
		}
		// An empty path list produces a request with text parts only.
		for (String path : mPaths) {
			File file = new File(path);
			// Each file part uses the generic binary content type and the file's own name as its
			// filename.
			builder.addBinaryBody(img, file, ContentType.DEFAULT_BINARY, file.getName());
		}
		HttpPost post = new HttpPost(url);
		post.setEntity(builder.build());
		return post;
	}
}
