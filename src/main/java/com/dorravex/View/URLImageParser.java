/*
 * Html.fromHtml calls getDrawable for each image tag and needs an answer at once. So the parser
 * returns a 1x1 transparent LevelListDrawable right away and starts an ImageLoader download. When
 * the download completes, it adds the bitmap as level 1, sizes it to the TextView width, switches
 * levels and sets the same text again so the TextView lays out the new bounds.
 */
package com.dorravex.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dorravex.net.HttpUrl;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Html中的图片：先给空白占位，下载完成后换上图片并刷新TextView */
public class URLImageParser implements Html.ImageGetter {
	private Context context;
	private TextView textView;

	public URLImageParser(Context context, TextView textView) {
		this.context = context;
		this.textView = textView;
	}

	@Override
	public Drawable getDrawable(String source) {
		final LevelListDrawable drawable = new LevelListDrawable();
		// Level 0 is a fully transparent color, shown until the download finishes.
		drawable.addLevel(0, 0, new ColorDrawable(0));
		// A 1x1 box keeps the placeholder from taking up space in the text.
		drawable.setBounds(0, 0, 1, 1);
		// Sets up ImageLoader with the default configuration if nothing else has yet, so loadImage
		// can be called.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		}
		// Sources that do not start with "http" are treated as relative paths under
		// HttpUrl.ImageURL.
		String url = source.startsWith("http") ? source : HttpUrl.ImageURL + source;
		ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				// A TextView that is not laid out yet reports width 0, so the bitmap's own width
				// is used instead.
				int width = textView.getWidth() > 0 ? textView.getWidth() : bitmap.getWidth();
				drawable.addLevel(1, 1, new BitmapDrawable(context.getResources(), bitmap));
				// Keeps the aspect ratio: a 360x240 bitmap in a 720 px wide TextView gets bounds
				// 720x480.
				drawable.setBounds(0, 0, width, bitmap.getHeight() * width / bitmap.getWidth());
				drawable.setLevel(1);
				// Setting the text again makes the TextView measure the spans once more and pick
				// up the new bounds.
				textView.setText(textView.getText());
			}
		});
		return drawable;
	}
}
