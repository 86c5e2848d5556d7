/*
 * Opens the ShareSDK one-key share sheet for a piece of content, filling in text, image, title,
 * links and site name before showing it.
 */
package com.dorravex.Base;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dorravex.R;
import com.dorravex.net.HttpUrl;

public class BaseShare {
	private Context con;

	public BaseShare(Context con) {
		this.con = con;
	}

	public void showShare(String title,String texts, String imageurl, String titleUrl) {
		ShareSDK.initSDK(con);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 分享文本，为空时使用默认文本
		if(!TextUtils.isEmpty(texts)){
			 oks.setText(texts);
		}else{
			 oks.setText("聚结婚分享");
		}
		// 图片的网络路径
		if(!TextUtils.isEmpty(imageurl)){
			// Relative image paths are resolved against the image server, e.g. "x.jpg" becomes
			// ImageURL + "x.jpg".
			oks.setImageUrl(HttpUrl.ImageURL+imageurl);
		}
		oks.setTitle(con.getString(R.string.share));
		// The same link serves as title link, site link and content link.
		if(!TextUtils.isEmpty(titleUrl)){
			oks.setTitleUrl(titleUrl);
			oks.setSiteUrl(titleUrl);
			oks.setUrl(titleUrl);
		}else{
		
			oks.setTitleUrl(titleUrl);
			oks.setSiteUrl(titleUrl);
			oks.setUrl(titleUrl);
		}
		// 分享此内容的网站名称
		oks.setSite(con.getString(R.string.app_name));

		// 启动分享GUI
		oks.show(con);
	}
}
